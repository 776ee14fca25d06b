/*
 * Holds a modifier and an availability flag and renders one TimeoutCircle from them whenever it is
 * invoked as a composable function.
 */
package com.selterex.app.compose.screen.game.header

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

private class TimeoutCircleComposable(
    private val modifier: Modifier,
    private val available: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        TimeoutCircle(modifier, available)
    }
}
