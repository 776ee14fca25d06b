package app.table2

import graphics.ColorValue
import lists.ItemList

/**
 * labels and items are star-projected; a null id leaves the row without an ItemId.
 */
data class Row(
    val id: ItemId?,
    val labels: ItemList<*>,
    val items: ItemList<*>,
    val background: ColorValue?,
)
