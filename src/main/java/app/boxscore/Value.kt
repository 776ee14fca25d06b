/*
 * A linescore cell that holds its display text and a highlight flag.
 */
package app.boxscore

data class Value(
    val value: String,
    val highlight: Boolean,
)
