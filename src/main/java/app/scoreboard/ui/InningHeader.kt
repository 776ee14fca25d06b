/*
 * Holds one baseball inning header row; its toString labels output "Inning" rather than the class
 * name, listing every field.
 */
package app.scoreboard.ui

/**
 * A section header shown above baseball innings.
 */
data class InningHeader(
    override val key: String,
    val label: String,
    val teamName: String,
    val logoResource: Int?,
    val logoContentDescription: String
) : ScoreItem {

    override fun toString(): String =
        "Inning(key=$key, label=$label, teamName=$teamName, logoResource=$logoResource, " +
            "logoContentDescription=$logoContentDescription)"
}
