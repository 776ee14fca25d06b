/*
 * Keeps a modifier and a GameStatusState and renders GameHeaderStatus from them each time it is
 * invoked as a composable function.
 */
package com.selterex.app.compose.screen.game.header

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selterex.app.model.GameStatusState

private class GameHeaderStatusComposable(
    private val modifier: Modifier,
    private val state: GameStatusState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        GameHeaderStatus(modifier, state)
    }
}
