/*
 * Fills a lazy list from state.itemRows in their order. Header rows become sticky headers, filter
 * items become rows keyed by id and drawn against state.selected, and divider rows add nothing
 * themselves. A shared divider item follows each item or divider row unless the next row is a
 * header. The running index is used only to look one row ahead.
 */
package com.selterex.app.compose.screen.draft.filter

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.b_2
import com.selterex.app.compose.screen.schedule.throwIndexOverflow
import com.selterex.app.compose.screen.schedule.filter.ScheduleFilterDivider
import com.selterex.app.compose.screen.schedule.filter.ScheduleFilterItem
import com.selterex.app.compose.screen.schedule.filter.ScheduleFilterItemRow
import com.selterex.app.compose.screen.schedule.filter.ScheduleHeaderRow
import com.selterex.app.compose.screen.schedule.filter.ScheduleHeaderSection
import kotlin.jvm.internal.Lambda

@OptIn(ExperimentalFoundationApi::class)
internal class DraftFilterScreenItems(private val state: DraftFilterState) :
    Lambda<Unit>(1),
    Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val iterator = state.itemRows.iterator()

        // i goes negative only if the counter wraps past Int.MAX_VALUE, which throwIndexOverflow
        // then reports.
        var i: Int = 0
        while (iterator.hasNext()) {
            val row = iterator.next()
            val nextIndex = i + 1
            if (i < 0) {
                throwIndexOverflow()
            }
            val isDivider = row is ScheduleFilterDivider
            if (!isDivider) {
                if (row is ScheduleHeaderRow) {
                    // Sticky headers get no key, so the list tracks them by position; the lambda
                    // captures row, so each header draws its own row.
                    lazyListScope.stickyHeader(
                        content = b_2(-1017507035, { _: LazyItemScope, composer: Composer?, changed: Int ->
                            if (changed and 0x51 == 16 && composer!!.skipping) {
                                composer.skipToGroupEnding()
                            } else {
                                ScheduleHeaderSection(row, composer, 0)
                            }
                        }, true)
                    )
                } else if (row is ScheduleFilterItem) {
                    // row.id is the item key, so ids must be unique within the list or the lazy
                    // list rejects them.
                    lazyListScope.item(
                        key = row.id,
                        content = b_2(-955467711, { scope: LazyItemScope, composer: Composer?, changed: Int ->
                            var dirty = changed
                            // With no caller-supplied bits for scope, it is compared directly: 4
                            // marks it changed, 2 marks it the same.
                            if (changed and 0xe == 0) {
                                dirty = dirty or if (composer!!.changed(scope)) 4 else 2
                            }
                            // 18 means scope was found unchanged and the other tracked bits say
                            // nothing is new, so the row can be skipped.
                            if (dirty and 0x5b == 18 && composer!!.skipping) {
                                composer.skipToGroupEnding()
                            } else {
                                // Only the scope bits (0xe) are passed on to the row.
                                scope.ScheduleFilterItemRow(row, state.selected, composer, dirty and 0xe)
                            }
                        }, true)
                    )
                }
            }
            // Divider and item rows are followed by a divider unless a header comes next
            if (state.itemRows.getOrNull(nextIndex) !is ScheduleHeaderRow) {
                // Example: rows [Header H, Item a, Item b, Header K, Item c] yield H, a, divider,
                // b, K, c, divider; b gets none because K follows, c gets one because getOrNull
                // returns null past the end.
                if (isDivider || row is ScheduleFilterItem) {
                    // The divider item has no key and reuses shared content rather than building a
                    // new lambda per row.
                    lazyListScope.item(content = DraftFilterScreenSingletons.dividerItem)
                }
            }
            i = nextIndex
        }
    }
}
