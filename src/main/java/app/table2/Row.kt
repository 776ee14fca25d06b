/*
 * One table row: optional id and background, untyped label and item cells.
 */
package app.table2

import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList

data class Row(
    val id: ItemId?,
    val labels: ImmutableList<*>,
    val items: ImmutableList<*>,
    val background: Color?,
)
