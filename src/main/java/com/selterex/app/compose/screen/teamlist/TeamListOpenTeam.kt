package com.selterex.app.compose.screen.teamlist

import com.selterex.app.provider.NavigationProvider

/**
 * Opens the screen of the tapped team.
 */
internal class TeamListOpenTeam(private val viewModel: TeamListViewModel) : (Int) -> Unit {
    override operator fun invoke(id: Int) {
        // Navigation goes through the view model's provider with the given id.
        NavigationProvider.openTeam(viewModel.navigationProvider, id)
    }
}
