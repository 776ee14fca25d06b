package app.scoreboard.ui

/**
 * Represents a single baseball scoring play.
 */
data class BaseballScore(
    override val key: String,
    val summary: String,
    val description: String,
    val headshotUrl: String?,
    val scoreHeadshotUrls: Set<String>?,
    val homeScore: Int?,
    val awayScore: Int?,
    val homeShortName: String,
    val awayShortName: String,
    val homeTeamScored: Boolean,
    val playDetailsId: String?
) : ScoreItem
