/*
 * Binds the favorite callback to one item, so a no-argument tap passes that item's teamId.
 */
package com.selterex.app.compose.screen.teamlist

import app.teamlist.Item

internal class TeamViewFavoriteTap(
    private val onTeamFavoriteTap: (Int) -> Unit,
    private val item: Item
) : () -> Unit {
    override operator fun invoke() {
        onTeamFavoriteTap(item.teamId)
    }
}
