/*
 * Holds a penalties UI state, the optional scroll lambda and the incoming flags so the state-based
 * GamePenaltiesTab can run again with the same arguments and the lowest changed bit set.
 */
package com.selterex.app.compose.screen.game.penalties

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.foundation.lazy.LazyListScope

private class GamePenaltiesTabStateUpdateScope(
    private val state: GamePenaltiesUiState,
    private val onScroll: (LazyListScope.() -> Unit)?,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, unused: Int) {
        GamePenaltiesTab(state, onScroll, composer, updateChangedFlags(changed or 1))
    }
}
