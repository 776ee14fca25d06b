package app.standings

import app.table.ScrollableTableState
import ui.pager.tabs.TabItem

/**
 * As a data class, equality covers both label and table state, not just the title.
 */
data class Tab(
    val label: String,
    val state: ScrollableTableState
) : TabItem {
    override fun title(): String = label
}
