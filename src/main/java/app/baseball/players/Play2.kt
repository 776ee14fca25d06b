/*
 * Holds one play as an immutable PlayItem and query continuation; outs, scores, both texts and the
 * play-details id are each optional.
 */
package app.baseball.players

/**
 * Nothing here ties isScore or homeTeamScored to the score fields, so callers set each flag, and
 * the generated equals compares both.
 */
data class Play2(
    val key: String,
    val description: String?,
    val summary: String?,
    val outs: Int?,
    val isScore: Boolean,
    val homeScore: Int?,
    val awayScore: Int?,
    val headshotUrl: String?,
    val homeTeamScored: Boolean,
    val homeShortName: String,
    val awayShortName: String,
    val playDetailsId: String?
) : QueryContinuation, PlayItem {
    // Printed under the model's short name.
    override fun toString(): String =
        "Play(key=$key, description=$description, summary=$summary, outs=$outs, isScore=$isScore, " +
            "homeScore=$homeScore, awayScore=$awayScore, headshotUrl=$headshotUrl, " +
            "homeTeamScored=$homeTeamScored, homeShortName=$homeShortName, awayShortName=$awayShortName, " +
            "playDetailsId=$playDetailsId)"
}
