/*
 * Stores one team item, the logo flag and five tap callbacks, and on invoke draws TeamView with
 * them, reading nothing outside the constructor.
 */
package com.selterex.app.compose.screen.teamlist

import androidx.compose.runtime.Composable

internal class TeamViewRecompose(
    private val item: TeamItem,
    private val showLogos: Boolean,
    private val onTeamTap: (Int) -> Unit,
    private val onAlarmTap: (Int) -> Unit,
    private val onTeamFavoriteTap: (Int) -> Unit,
    private val onTicketTap: (Int) -> Unit,
    private val onApparelTap: (Int) -> Unit
) {
    @Composable operator fun invoke() {
        TeamView(item, showLogos, onTeamTap, onAlarmTap, onTeamFavoriteTap, onTicketTap, onApparelTap)
    }
}
