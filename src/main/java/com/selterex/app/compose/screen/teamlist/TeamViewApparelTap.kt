/*
 * Binds the apparel callback to one item, so a no-argument tap passes that item's teamId.
 */
package com.selterex.app.compose.screen.teamlist

import app.teamlist.Item

internal class TeamViewApparelTap(
    private val onApparelTap: (Int) -> Unit,
    private val item: Item
) : () -> Unit {
    override operator fun invoke() {
        onApparelTap(item.teamId)
    }
}
