/*
 * Groups table rows with their column widths, plus the total data width and start padding that
 * build computes.
 */
package app.table

import androidx.compose.ui.unit.Dp
import kotlinx.collections.immutable.ImmutableList

data class Section(
    val rows: ImmutableList<TableItem>,
    val columnWidths: ImmutableList<Dp>,
    val dataColumnsTotalWidth: Dp,
    val dataStartPadding: Dp,
)
