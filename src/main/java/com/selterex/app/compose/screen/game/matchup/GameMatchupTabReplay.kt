// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.selterex.app.compose.screen.game.matchup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Same as the state-based replay, but it re-runs the GameMatchupTab call that takes the view
 * model, using the saved scroll callback and flags.
 */
internal class GameMatchupTabReplay(
    private val viewModel: GameMatchupViewModel,
    private val onScroll: (Int) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        MatchupComposables.GameMatchupTab(viewModel, onScroll, composer, updateChangedFlags(changed or 0x01))
    }
}
