/*
 * Passes a selected standings tab index straight to the view model's navigation provider without
 * checking its range.
 */
package com.selterex.app.compose.screen.standings

private class TabSelectionHandler(
    private val viewModel: StandingsViewModel,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        viewModel.navigationProvider.onStandingsTabSelected(index)
    }
}
