/*
 * A header section that holds a key, a label and both team names.
 */
package app.boxscore

data class Header(
    val key: String,
    val label: String,
    val homeName: String,
    val awayName: String,
) : BoxScoreSection
