// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.selterex.app.compose.screen.game.matchup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Stores the arguments of one GameMatchupTab call, taking state, together with saved flags, so the
 * call can be run again against any composer it is given.
 */
internal class GameMatchupListReplay(
    private val state: MatchupListState,
    private val onScroll: (Int) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // The Int argument is ignored. The saved flags get their lowest bit set and pass through
        // updateChangedFlags before the call.
        MatchupComposables.GameMatchupTab(state, onScroll, composer, updateChangedFlags(changed or 0x01))
    }
}
