/*
 * Re-invokes the GameStatsTab overload that takes a GameStatsViewModel, passing the view model,
 * list builder and flags captured at construction. The flags get the lowest bit set and go through
 * updateChangedFlags; the Int argument is ignored.
 */
package com.selterex.app.compose.screen.game.stats

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

class GameStatsTabViewModelUpdater(
    private val viewModel: GameStatsViewModel,
    private val onScroll: (LazyListScope) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) =
        GameStatsTab(viewModel, onScroll, composer, updateChangedFlags(changed or 1))
}
