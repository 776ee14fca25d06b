package com.selterex.app.compose.screen.game.player

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import com.selterex.app.compose.component.pager.PagerScrollHelper
import kotlinx.coroutines.CoroutineScope

// Scrolls the pager by the received offset within the captured scope
internal class GamePlayerStatsTabScrollCallback(
    
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        // The scroll runs in the captured scope, not in the caller's, so it lasts as long as that
        // scope does.
        PagerScrollHelper.scrollTo(pagerState, offset, scope)
    }
}
