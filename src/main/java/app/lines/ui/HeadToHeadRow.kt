/*
 * List row for one meeting between two teams, with a nullable winner, spread team and outcomes.
 */
package app.lines.ui

data class HeadToHeadRow(
    val key: String,
    val gameId: Int,
    val date: String,
    val homeName: String,
    val score: String,
    val winningTeamName: String?,
    val winningTeamLogo: Int?,
    val spread: String,
    val spreadTeamName: String?,
    val spreadOutcome: GameOutcome2?,
    val total: String,
    val totalOutcome: GameOutcome2?
) : ListItem
