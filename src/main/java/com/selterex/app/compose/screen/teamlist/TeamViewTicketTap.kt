/*
 * Turns the ticket callback into a no-argument handler that passes this item's teamId.
 */
package com.selterex.app.compose.screen.teamlist

import app.teamlist.Item

internal class TeamViewTicketTap(
    private val onTicketTap: (Int) -> Unit,
    private val item: Item
) : () -> Unit {
    override operator fun invoke() {
        onTicketTap(item.teamId)
    }
}
