package com.selterex.app.compose.screen.teamlist

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Handles a ticket tap for the given team in the view model's scope.
 */
internal class TeamListTicketTap(private val viewModel: TeamListViewModel) : (Int) -> Unit {
    override operator fun invoke(id: Int) {
        // Returns at once. The work is cancelled if the view model is cleared.
        viewModel.viewModelScope.launch { onTicketTapAction(viewModel, id) }
    }
}
