package app.baseball.players

import items.ItemList
import player.Handedness
import a9.PlayerLink

/**
 * Pitcher details where only the name is required; every other field may be null and must be
 * handled.
 */
data class Pitcher2(
    val name: String,
    val jersey: String?,
    val pitchingHand: Handedness?,
    val headshotUrl: String?,
    val playerLink: PlayerLink?,
    val stats: ItemList?
) {
    // Printed under the model's short name.
    override fun toString(): String =
        "Pitcher(name=$name, jersey=$jersey, pitchingHand=$pitchingHand, headshotUrl=$headshotUrl, " +
            "playerLink=$playerLink, stats=$stats)"
}
