package com.selterex.app.compose.screen.teamlist

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Toggles the favorite flag of the tapped team in the view model's scope.
 */
internal class TeamListToggleFavorite(private val viewModel: TeamListViewModel) : (Int) -> Unit {
    override operator fun invoke(id: Int) {
        // Returns at once. The toggle is cancelled if the view model is cleared.
        viewModel.viewModelScope.launch { toggleFavoriteAction(viewModel, id) }
    }
}
