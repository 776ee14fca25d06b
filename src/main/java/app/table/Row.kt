package app.table

import graphics.ColorValue
import lists.ItemList

/**
 * A data row; addItem measures its label's title and subtitle and each cell's text.
 */
data class Row(
    val key: String,
    val id: QueryContinuation,
    val label: Destination,
    val data: ItemList<TableCell>,
    val background: ColorValue?,
) : TableItem
