/*
 * Re-invokes the GameStatsTab overload that takes a GameStatsState, passing the state, list
 * builder and flags captured at construction. The flags get the lowest bit set and go through
 * updateChangedFlags; the Int argument is ignored.
 */
package com.selterex.app.compose.screen.game.stats

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

class GameStatsTabStateUpdater(
    private val state: GameStatsState,
    private val onScroll: (LazyListScope) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) =
        GameStatsTab(state, onScroll, composer, updateChangedFlags(changed or 1))
}
