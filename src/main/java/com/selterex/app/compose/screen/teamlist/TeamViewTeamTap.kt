/*
 * Turns the team-tap callback into a no-argument handler that passes this item's teamId.
 */
package com.selterex.app.compose.screen.teamlist

import app.teamlist.Item

internal class TeamViewTeamTap(
    private val onTeamTap: (Int) -> Unit,
    private val item: Item
) : () -> Unit {
    override operator fun invoke() {
        onTeamTap(item.teamId)
    }
}
