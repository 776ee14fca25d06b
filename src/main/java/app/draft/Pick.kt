/*
 * Describes one draft pick as a list item keyed by its overall pick number.
 */
package app.draft

data class Pick(
    val teamId: Int,
    val teamName: String,
    val teamLogoResource: Int?,
    val fromTeamName: String?,
    val round: Int,
    val roundPick: Int,
    val overallPick: Int,
    val pickIsIn: Boolean,
    val timeRemaining: Int?,
    val player: Player?
): DraftItem {
    /**
     * Overall pick 12 gives the key "pick-12".
     */
    override val key = "pick-$overallPick"
}
