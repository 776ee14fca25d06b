/*
 * Bundles one draft pick (team, round, player, optional summary and header color) for
 * SelroTroScreen; its toString prints with a Pick prefix.
 */
package app.selrotro

import androidx.compose.ui.graphics.Color

data class SelroTro2(
    val teamName: String,
    val teamLogoResource: Int?,
    val fromTeamName: String?,
    val round: String,
    val player: DraftPlayer,
    val summary: String?,
    val teamColor: Color,
) {
    override fun toString(): String =
        "Pick(teamName=$teamName, teamLogoResource=$teamLogoResource, fromTeamName=$fromTeamName, round=$round, " +
            "player=$player, summary=$summary, teamColor=$teamColor)"
}
