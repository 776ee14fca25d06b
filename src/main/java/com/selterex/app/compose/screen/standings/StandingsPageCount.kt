/*
 * Reports the pager's page count as the number of standings tabs, so it tracks tabs added or
 * removed in state.
 */
package com.selterex.app.compose.screen.standings

private class StandingsPageCount(
    private val state: StandingsState,
) : Function0<Int> {
    override fun invoke(): Int = state.tabs.size
}
