package com.selterex.app.compose.screen.teamlist

import com.selterex.app.compose.component.search.SearchState

/**
 * Updates the search query while search is active; leaves it inactive otherwise.
 */
internal class TeamListSearchChange(private val viewModel: TeamListViewModel) : (String) -> Unit {
    override operator fun invoke(query: String) {
        val prev = viewModel.searchStateFlow.value
        // A null state means search is closed, and a query arriving then does not reopen it.
        viewModel.searchState.value = if (prev != null) SearchState(query = query) else null
    }
}
