/*
 * Holds one drive as an immutable value usable both as a query continuation and as a section; the
 * scores, result and field state may be null.
 */
package app.baseball.players

import app.game.FootballFieldState

/**
 * Only toString is overridden, so equals, hashCode and copy stay generated over all eleven fields,
 * fieldState included.
 */
data class Drive2(
    val key: String,
    val teamShortName: String,
    val teamLogoContentDescription: String,
    val teamLogoResource: Int?,
    val homeShortName: String,
    val awayShortName: String,
    val homeScore: Int?,
    val awayScore: Int?,
    val summary: String,
    val result: String?,
    val fieldState: FootballFieldState?
) : QueryContinuation, Section {
    // Printed under the model's short name.
    override fun toString(): String =
        "Drive(key=$key, teamShortName=$teamShortName, teamLogoContentDescription=$teamLogoContentDescription, " +
            "teamLogoResource=$teamLogoResource, homeShortName=$homeShortName, awayShortName=$awayShortName, " +
            "homeScore=$homeScore, awayScore=$awayScore, summary=$summary, result=$result, " +
            "fieldState=$fieldState)"
}
