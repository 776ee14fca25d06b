/*
 * One stat line: its label, an indent flag, and team and opponent values with optional extras.
 */
package app.teamstats

data class Row(
    val key: String,
    val label: String,
    val indent: Boolean,
    val stat: String,
    val statExtra: String?,
    val opponentStat: String?,
    val opponentStatExtra: String?,
)
