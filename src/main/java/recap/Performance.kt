/*
 * Key player performance row; headshot, team details and player link may each be absent.
 */
package recap

import links.PlayerScreenLink as PlayerLink

data class Performance(
    val headshotUrl: String?,
    val playerLink: PlayerLink?,
    val teamLogo: Int?,
    val teamShortName: String?,
    val playerName: String,
    val playerPosition: String?,
    val playerJersey: String?,
    val impact: String
)
