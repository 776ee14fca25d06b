/*
 * Fills a lazy list from the filter state in a single pass. Headers become sticky headers, and
 * plain rows and team rows become keyed items. A spacer item is added after a row unless the next
 * entry is a header.
 */
package com.selterex.app.compose.screen.schedule.filter

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope

@OptIn(ExperimentalFoundationApi::class)
private class ScheduleFilterListContent(private val state: FilterListState) :
    Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Example: [Header, RowA, RowB, Header, TeamC] yields header, RowA, spacer, RowB, header,
        // TeamC, spacer.
        state.items.forEachIndexed { index, item ->
            when (item) {
                is FilterHeaderItem -> scope.stickyHeader {
                    FilterHeader(item)
                }
                is FilterRowItem -> scope.item(key = item.key) {
                    FilterItem(this, item)
                }
                is ScheduleFilterItem -> scope.item(key = item.key) {
                    FilterTeamRow(this, item, state.showImages)
                }
            }

            // Rows get a spacer below them unless a header follows
            if (state.items.getOrNull(index + 1) is FilterHeaderItem) return@forEachIndexed

            if (item is FilterRowItem || item is ScheduleFilterItem) {
                // Spacer items have no key, so the list tracks them only by their position.
                scope.item { FilterSpacerContent() }
            }
        }
    }
}
