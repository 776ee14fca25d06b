/*
 * Holds one table data row: the key used as its lazy list key, its label, one cell per column and
 * an optional background.
 */
package app.table

import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList

data class Row(
    val key: String,
    val id: QueryContinuation,
    val label: Destination,
    val data: ImmutableList<TableCell>,
    val background: Color?,
) : TableItem
