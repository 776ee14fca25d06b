/*
 * Draws one period header row for a sticky header slot and passes flags of 0 to PenaltyPeriodRow.
 */
package com.selterex.app.compose.screen.game.penalties

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

private class PenaltyPeriodStickyHeaderContent(
    private val item: PenaltyPeriodItem,
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    /**
     * Unlike the penalty row content, the scope is never checked with the composer. With changed
     * 16, 16 and 0x51 is 16, so the row may be skipped; 17 gives 17, so the row is drawn.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer?, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if (changed and 0x51 == 16 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            PenaltyPeriodRow(item, composer, 0)
        }
    }
}
