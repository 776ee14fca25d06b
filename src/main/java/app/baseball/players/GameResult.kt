package app.baseball.players

/**
 * A hockey play: its event, clock and description, the team that made it, and the score after it
 * when it was a goal; a penalty is marked as such.
 */
data class GameResult(
    val key: String,
    val event: String?,
    val clock: String,
    val description: String,
    val teamShortName: String,
    val awayShortName: String,
    val homeShortName: String,
    val teamLogoResource: Int?,
    val teamLogoContentDescription: String,
    val isScore: Boolean,
    val isPenalty: Boolean,
    val homeScore: Int?,
    val awayScore: Int?,
    val homeTeamScored: Boolean
) : QueryContinuation, PlayItem
