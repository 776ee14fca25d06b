/*
 * Pairs a required display value with an optional label, as held in Pitcher2.stats.
 */
package app.baseball.players

data class Stat(
    val label: String?,
    val value: String
)
