/*
 * Keeps the view model in step with the pager: when the visible page maps to a tab other than
 * currentTab, it cancels any pending page-change job and launches a new one for that tab.
 */
package com.selterex.app.compose.screen.team

import kotlinx.coroutines.launch
import viewmodel.ViewModelScopes

private fun TeamScreenPageChangeEffect(
    viewModel: TeamViewModel,
    state: TeamScreenState,
) {
    // A page index outside tabs gives null, so nothing is launched.
    val visibleTab = viewModel.tabs.value.getOrNull(state.pager.i.e.b.g())
    // Restarts the page job only when the visible tab actually changed.
    if (visibleTab != null && viewModel.currentTab != visibleTab) {
        // Cancelling before launching leaves one page-change job running; the new job is stored in
        // pageChangeJob for the next change to cancel.
        viewModel.pageChangeJob?.cancel(null)
        viewModel.pageChangeJob = ViewModelScopes.scopeFor(viewModel).launch(
            block = `TeamViewModel$pageChanged$1`(viewModel, visibleTab, null),
        )
    }
}
