/*
 * Wraps a call to GamePlayerStatsTab as a Composer lambda with the captured view model, pager
 * state and scroll callback.
 */
package com.selterex.app.compose.screen.game.player

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class GamePlayerStatsTabLambda(private val viewModel: GamePlayerStatsViewModel, private val pagerState: PagerState, private val onScroll: (Int) -> Unit, private val changed: Int) : Function2<Composer, Int, Unit> {
    /**
     * p2 is ignored. changed gets its lowest bit set and passes through updateChangedFlags.
     */
    override fun invoke(p1: Composer, p2: Int) { GamePlayerStatsTab(viewModel = viewModel, pagerState = pagerState, onScroll = onScroll, composer = p1, changed = updateChangedFlags(changed or 1)) }
}
