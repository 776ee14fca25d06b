/*
 * A singleton with no captured state that serves as lazy list item content. Unless the composer
 * can skip, it renders TableEmptyState with the fixed arguments 48, 1, null and true.
 * LazyListScrollListener adds it before every section header.
 */
package com.selterex.app.compose.screen.game.stats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.selterex.app.compose.component.table.TableEmptyState

internal object GameStatsTabLambda1 : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TableEmptyState(48, 1, composer, null, true)
        }
    }
}
