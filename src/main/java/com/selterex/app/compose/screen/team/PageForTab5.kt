/*
 * Composable body for one team page: unless Compose can skip this call, it draws PlayerStatsTab
 * with the pager state from the view model's current screen state and passes each scroll Offset to
 * TeamViewModel.onScroll to collapse or expand the top bar.
 */
package com.selterex.app.compose.screen.team

import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Offset
import com.selterex.app.compose.screen.team.playerstats.PlayerStatsTab

internal class PageForTab5(private val viewModel: TeamViewModel) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if (((changed and 11) != 2 || !composer.skipping)) {
            PlayerStatsTab.Content((null), (viewModel.state.value.uiState.pagerState), ({ it: Offset ->
                viewModel.onScroll(it)
                Unit
            }), (composer), (0), (1))
        } else {
            composer.skipToGroupEnd()
        }
    }
}
