/*
 * Draws one penalty row in a lazy list item and gives it an animateItem modifier, which can only
 * be built inside the item scope.
 */
package com.selterex.app.compose.screen.game.penalties

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

private class PenaltyItemContent(
    private val item: PenaltyItem,
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer?, changed: Int) {
        // When changed and 0xe is 0, the composer is asked about the scope: the result is 4 if it
        // changed, otherwise 2.
        val used = if (changed and 0xe == 0) {
            (changed or if ((composer as Composer).changed(scope)) 4 else 2)
        } else {
            changed
        }
        // With changed 0 and an unchanged scope, used is 2; 2 and 0x5b is 2, not 18, so the row is
        // drawn.
        if (used and 0x5b == 18 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            PenaltyRow(
                item,
                with(scope) { Modifier.animateItem() },
                composer,
                0,
                0,
            )
        }
    }
}
