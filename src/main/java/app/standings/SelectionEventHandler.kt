/*
 * Dispatches a selection to one of two callbacks by its runtime type: an integer id goes to
 * onIntSelected, an item id to onItemSelected, and an id of neither type is dropped. Kind 0 and
 * every other kind behave identically.
 */
package app.standings

import IntSelectionId
import ItemKey
import ItemSelectionId
import SelectionId

class SelectionEventHandler(
    val onIntSelected: (Int?) -> Unit,
    val onItemSelected: (ItemKey) -> Unit,
    val kind: Int
) : (SelectionId) -> Unit {
    override fun invoke(id: SelectionId) {
        when (kind) {
            0 -> {
                if (id is IntSelectionId) {
                    onIntSelected(id.value)
                }
                if (id is ItemSelectionId) {
                    onItemSelected(id.value)
                }
            }
            else -> {
                if (id is IntSelectionId) {
                    onIntSelected(id.value)
                }
                if (id is ItemSelectionId) {
                    onItemSelected(id.value)
                }
            }
        }
    }
}
