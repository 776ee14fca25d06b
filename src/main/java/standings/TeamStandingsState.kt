package standings

import app.table.ScrollableTableState

/**
 * UI state of the team standings screen: the table to show and an optional empty-state value.
 */
data class TeamStandingsState(
    val scrollableTableState: ScrollableTableState,
    val emptyState: Int?
)
