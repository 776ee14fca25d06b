/*
 * Holds a penalty item, its modifier and both flag values so the row can run again with the same
 * arguments. defaultFlags pass through unchanged, while changed gets its lowest bit set.
 */
package com.selterex.app.compose.screen.game.penalties

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

private class PenaltyRowUpdateScope(
    private val state: PenaltyItem,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaultFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, unused: Int) {
        PenaltyRow(state, modifier, composer, updateChangedFlags(changed or 1), defaultFlags)
    }
}
