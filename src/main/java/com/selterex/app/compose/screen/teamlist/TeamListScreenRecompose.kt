/*
 * Calls TeamListScreen with the stored view model when invoked.
 */
package com.selterex.app.compose.screen.teamlist

import androidx.compose.runtime.Composable

class TeamListScreenRecompose(private val viewModel: TeamListViewModel) {
    @Composable operator fun invoke() {
        TeamListScreen(viewModel)
    }
}
