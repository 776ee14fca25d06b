/*
 * Binds a tab index to a click callback and passes that index when invoked.
 */
package com.selterex.app.compose.component.tabs

internal class TabClickAction(
    private val index: Int,
    private val onClick: (Int) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick(index)
    }
}
