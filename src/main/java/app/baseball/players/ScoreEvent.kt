/*
 * Holds a clocked event for one team as an immutable PlayItem and query continuation, with both
 * scores optional.
 */
package app.baseball.players

/**
 * Its toString prints Play, the same short name that Play2 and Situation print, so only the listed
 * fields tell the three apart in logs.
 */
data class ScoreEvent(
    val key: String,
    val clock: String,
    val description: String,
    val teamShortName: String,
    val teamLogoResource: Int?,
    val teamLogoContentDescription: String,
    val isScore: Boolean,
    val homeScore: Int?,
    val awayScore: Int?,
    val homeTeamScored: Boolean
) : QueryContinuation, PlayItem {
    // Printed under the model's short name.
    override fun toString(): String =
        "Play(key=$key, clock=$clock, description=$description, teamShortName=$teamShortName, " +
            "teamLogoResource=$teamLogoResource, teamLogoContentDescription=$teamLogoContentDescription, " +
            "isScore=$isScore, homeScore=$homeScore, awayScore=$awayScore, homeTeamScored=$homeTeamScored)"
}
