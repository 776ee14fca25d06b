/*
 * Draws one pager page of the standings. It takes the table of the tab at the page index and shows
 * it in a ScrollableTable. Scroll offsets reported by the table move the pager through
 * PagerScrollHelper on the given scope, and row taps go to onRowTap.
 */
package com.selterex.app.compose.screen.standings

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import com.selterex.app.compose.component.pager.PagerScrollHelper
import com.selterex.app.compose.component.stats.ScrollableTable
import kotlinx.coroutines.CoroutineScope

private class StandingsPageContent(
    private val state: StandingsState,
    private val onRowTap: Function1<Int, Unit>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) : Function3<Int, Composer, Int, Unit> {
    override fun invoke(page: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller supplies no change bits for page, the composer is asked whether page
        // differs from last time. The result is recorded as 4 if it changed and 2 if it is the
        // same.
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.changed(page)) 4 else 2)
        }
        // Skip recomposition when the page is unchanged and the composer allows it
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // A page index outside the tab list, or a tab without a table, draws nothing for that
        // page.
        state.tabs.getOrNull(page)?.table?.let { table ->
            ScrollableTable(
                table,
                null,
                { offset ->
                    PagerScrollHelper.scrollTo(pagerState, offset.packedValue, scope)
                },
                0L,
                0L,
                onRowTap,
                composer,
                0,
                26,
            )
        }
    }
}
