package a9

import app.widget.games.BaseballFieldState

/**
 * The game screen's header card (built by [buildGameCardState]): both sides, the status line and
 * its note, sport flags, whether the game is refreshing, whether the football field shows (a live
 * football game) and whether the team-logo tip was seen.
 */
data class GameCardState(
    val home: TeamSide,
    val away: TeamSide,
    val statusLine: StatusLine,
    val statusNote: String?,
    val isNotFootball: Boolean,
    val isBasketball: Boolean,
    val isCollege: Boolean,
    val isRefreshing: Boolean,
    val isFootballLive: Boolean,
    val tipSeen: Boolean,
)

/** One side of the header: the team id (null for a temporary team), its info, its score once live or final, possession. */
data class TeamSide(
    val teamId: Int?,
    val info: TeamInfo,
    val score: Int?,
    val hasPossession: Boolean,
)

/** A side's name, logo, record, rank, seed and the football timeouts left. */
data class TeamInfo(
    val name: String,
    val logo: Int?,
    val record: String?,
    val rank: String?,
    val seed: String?,
    val timeOuts: Int?,
)

/** What the middle of the header shows, by the game's status. */
sealed interface StatusLine

/** A live game: status and clock, for football the down and distance and the ball's position; for baseball the field. */
data class LiveStatusLine(
    val status: String?,
    val time: String?,
    val isFootball: Boolean,
    val downAndDistance: String? = null,
    val fieldPosition: String? = null,
    val field: BaseballFieldState? = null,
) : StatusLine

/** A game not started: the date (and time) text and, for football, the week's name. */
data class ScheduledStatusLine(val date: String, val week: String?) : StatusLine

/** A completed or forfeited game: the result text and the date. */
data class CompletedStatusLine(val status: String, val date: String) : StatusLine

/** A postponed or cancelled game: the status text and the date. */
data class PostponedStatusLine(val status: String, val date: String) : StatusLine
