/*
 * Captures a modifier, scroll callback, list state and list content, and calls
 * LazyColumnScrollListener with them, in that order, whenever it is invoked.
 */
package com.selterex.app.compose.screen.game

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

private class LazyColumnScrollListenerComposable(
    private val modifier: Modifier,
    private val onScroll: (scrollDistance: Int) -> Unit,
    private val lazyListState: LazyListState,
    private val content: LazyListScope.() -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The same lazyListState object is handed over on every invocation.
        LazyColumnScrollListener(modifier, onScroll, lazyListState, content)
    }
}
