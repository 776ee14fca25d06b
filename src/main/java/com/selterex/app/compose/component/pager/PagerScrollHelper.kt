package com.selterex.app.compose.component.pager

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Moves a pager with scrolls that content inside a page left over (a table scrolled to its edge). */
object PagerScrollHelper {
    /**
     * Scrolls [pagerState] by the horizontal part of [offset] (the finger's movement, so a drag to
     * the left moves on towards the next page), in [scope].
     */
    fun scrollTo(pagerState: PagerState, offset: Offset, scope: CoroutineScope) {
        scope.launch { pagerState.scrollBy(-offset.x) }
    }
}
