package app.table

import lists.ItemList
import unit.Dp

/**
 * build() replaces dataColumnsTotalWidth and dataStartPadding through copy, so values set here are
 * overwritten.
 */
data class Section(
    val rows: ItemList<TableItem>,
    val columnWidths: ItemList<Dp>,
    val dataColumnsTotalWidth: Dp,
    val dataStartPadding: Dp,
)
