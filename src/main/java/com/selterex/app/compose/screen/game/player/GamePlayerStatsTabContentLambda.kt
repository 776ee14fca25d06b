/*
 * Wraps a call to GamePlayerStatsTabContent as a Composer lambda that replays the captured state,
 * pager state and callbacks.
 */
package com.selterex.app.compose.screen.game.player

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class GamePlayerStatsTabContentLambda(
    
    
    
    
    
    
    private val state: GamePlayerStatsState, private val pagerState: PagerState, private val onScroll: (Int) -> Unit, private val onTeamToggled: (Int) -> Unit, private val changed: Int) : Function2<Composer, Int, Unit> {
    /**
     * The incoming Int is ignored. The stored changed value gets its lowest bit set and goes
     * through updateChangedFlags before the call.
     */
    override fun invoke(p1: Composer, p2: Int) { GamePlayerStatsTabContent(state = state, pagerState = pagerState, onScroll = onScroll, onTeamToggled = onTeamToggled, composer = p1, changed = updateChangedFlags(changed or 1)) }
}
