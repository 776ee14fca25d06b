package header

import bririro.DivisionFilterMenu
import tabs.TabsState

/** The stat-leaders top bar: its tabs, the refresh indicator and the division filter, if offered. */
data class HeaderState(
    val tabs: TabsState,
    val isRefreshing: Boolean,
    val basketballOnly: Boolean,
    val filterMenu: DivisionFilterMenu?,
)
