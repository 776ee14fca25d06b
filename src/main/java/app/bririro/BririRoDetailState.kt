/*
 * Holds everything the stat detail screen renders, including an optional empty-state message
 * resource.
 */
package app.bririro

import androidx.annotation.StringRes
import app.leaders.ItemList

data class BririRoDetailState(
    val topBarTitle: String,
    val items: ItemList,
    val showLogos: Boolean,
    val showHeadshots: Boolean,
    @StringRes val emptyState: Int?,
)
