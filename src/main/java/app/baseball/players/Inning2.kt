/*
 * Holds one inning's label and its batting team as an immutable section entry that also serves as
 * a query continuation; only the logo resource may be null.
 */
package app.baseball.players

data class Inning2(
    val key: String,
    val label: String,
    val teamName: String,
    val teamLogoResource: Int?,
    val teamLogoContentDescription: String
) : QueryContinuation, Section {
    // Printed under the model's short name.
    override fun toString(): String =
        "Inning(key=$key, label=$label, teamName=$teamName, teamLogoResource=$teamLogoResource, " +
            "teamLogoContentDescription=$teamLogoContentDescription)"
}
