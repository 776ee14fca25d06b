/*
 * Re-invokes GameLinescore with the LinescoreItem and flags captured at construction, sets the
 * lowest flag bit and passes the flags through updateChangedFlags; the Int it receives is ignored.
 */
package com.selterex.app.compose.screen.game.stats

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

class GameLinescoreUpdater(
    private val state: LinescoreItem,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) =
        GameLinescore(state, composer, updateChangedFlags(changed or 1))
}
