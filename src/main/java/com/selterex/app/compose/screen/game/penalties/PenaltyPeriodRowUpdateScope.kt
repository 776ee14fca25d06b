/*
 * Keeps a period item and its flags so the period row can run again with the same item, ignoring
 * the Int argument and setting the lowest bit of changed.
 */
package com.selterex.app.compose.screen.game.penalties

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class PenaltyPeriodRowUpdateScope(
    private val state: PenaltyPeriodItem,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, unused: Int) {
        PenaltyPeriodRow(state, composer, updateChangedFlags(changed or 1))
    }
}
