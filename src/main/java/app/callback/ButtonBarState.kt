/*
 * Immutable button bar settings; withSelectedIndex returns a copy changing only the selection.
 */
package app.callback

import app.collections.ItemList

data class ButtonBarState(
    val labels: ItemList<String>,
    val selectedIndex: Int,
    val scrollable: Boolean,
    val expandIndex: Int?
) {
    fun withSelectedIndex(i: Int): ButtonBarState =
        copy(selectedIndex = i)
}
