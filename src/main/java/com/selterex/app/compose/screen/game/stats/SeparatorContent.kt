/*
 * Content for the entry after each stat row. It looks up the next item in the shared
 * GameStatsState by index and draws either TableSeparator or a_2.c with a modifier built from 6.
 */
package com.selterex.app.compose.screen.game.stats

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selterex.app.compose.component.table.TableSeparator

class SeparatorContent(
    private val state: GameStatsState,
    private val index: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A separator only goes between rows of the same section; otherwise leave a gap
            val next = state.items.getOrNull(index + 1)
            if (next == null || next is SectionHeaderItem) {
                // Each branch runs in its own replaceable group with a distinct key, so switching
                // between gap and separator replaces that content instead of reusing the other
                // branch's slots.
                composer.startReplaceableGroup(0x154F0670)
                a_2.c(w0_2.d(Modifier, 6), composer)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(0x154F06D6)
                TableSeparator(composer, 0)
                composer.endReplaceableGroup()
            }
        }
    }
}
