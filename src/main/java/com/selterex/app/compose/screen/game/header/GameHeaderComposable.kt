/*
 * Binds a modifier, a GameHeaderState and a tap callback that takes an index, then renders
 * GameHeader with all three on each invocation.
 */
package com.selterex.app.compose.screen.game.header

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selterex.app.model.GameHeaderState

private class GameHeaderComposable(
    private val modifier: Modifier,
    private val state: GameHeaderState,
    private val onTeamTap: (index: Int) -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        GameHeader(modifier, state, onTeamTap)
    }
}
