package app.baseball.players

import pitching.StrikeZone

/**
 * The primary constructor is private; the public one always passes "plate" as the key, so all
 * instances built through it share that key.
 */
data class PlateInfo private constructor(
    val key: String,
    val pitcher: Pitcher2?,
    val batter: BatterRow?,
    val onDeck: BatterRow?,
    val showHeadshots: Boolean,
    val strikeZoneState: StrikeZone?
) : QueryContinuation {
    // The key is fixed; it still takes part in equals, hashCode and toString.
    constructor(
        pitcher: Pitcher2?,
        batter: BatterRow?,
        onDeck: BatterRow?,
        showHeadshots: Boolean,
        strikeZoneState: StrikeZone?
    ) : this("plate", pitcher, batter, onDeck, showHeadshots, strikeZoneState)
}
