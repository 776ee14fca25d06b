/*
 * Holds the view model, the optional scroll lambda and the incoming flags so the view-model
 * GamePenaltiesTab can run again with the same arguments and the lowest changed bit set.
 */
package com.selterex.app.compose.screen.game.penalties

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class GamePenaltiesTabViewModelUpdateScope(
    private val viewModel: GamePenaltiesViewModel,
    private val onScroll: (LazyListScope.() -> Unit)?,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, unused: Int) {
        GamePenaltiesTab(viewModel, onScroll, composer, updateChangedFlags(changed or 1))
    }
}
