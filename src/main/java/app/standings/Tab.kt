/*
 * Standings tab pairing a label, also returned as its title, with table state.
 */
package app.standings

import app.table.ScrollableTableState
import tabs.BaseTab
import ui.pager.tabs.TabItem

data class Tab(
    override val label: String,
    val state: ScrollableTableState
) : TabItem, BaseTab {
    override fun title(): String = label
}
