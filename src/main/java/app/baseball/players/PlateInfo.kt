package app.baseball.players

import pitching.StrikeZoneState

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
    val strikeZoneState: StrikeZoneState?
) : QueryContinuation {
    // The key is fixed; it still takes part in equals, hashCode and toString.
    constructor(
        pitcher: Pitcher2?,
        batter: BatterRow?,
        onDeck: BatterRow?,
        showHeadshots: Boolean,
        strikeZoneState: StrikeZoneState?
    ) : this("plate", pitcher, batter, onDeck, showHeadshots, strikeZoneState)
}
