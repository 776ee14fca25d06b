/*
 * Holds a period label with both teams' names and logos; unlike the other models it keeps the
 * generated toString, which prints Period.
 */
package app.baseball.players

data class Period(
    val key: String,
    val label: String,
    val homeShortName: String,
    val awayShortName: String,
    val homeLogoResource: Int?,
    val awayLogoResource: Int?,
    val homeLogoContentDescription: String,
    val awayLogoContentDescription: String
) : QueryContinuation, Section
