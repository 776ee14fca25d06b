/*
 * Holds the display values for one roster entry; a nullable field stays null when the player lacks
 * that detail or headshots are turned off.
 */
package app.roster2

import a9.HandType

data class RosterRow(
    val playerName: String,
    val position: String?,
    val jersey: String?,
    val hand: HandType?,
    val headshotUrl: String?,
) {
    override fun toString(): String =
        "Row(playerName=$playerName, position=$position, jersey=$jersey, hand=$hand, headshotUrl=$headshotUrl)"
}
