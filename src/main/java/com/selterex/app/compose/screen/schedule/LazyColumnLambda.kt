/*
 * Fills the schedule LazyColumn: each element of state.items becomes one lazy entry whose key,
 * content type and content are chosen by the element's type. Games, bye weeks, ads, the
 * favorite-team banner, teams-on-bye rows and spacers are added with item, while date headers go
 * through stickyHeader so they stay pinned while their section scrolls. Each content object is a
 * row lambda from this package that captures the element and, for games, bye weeks, the banner and
 * teams-on-bye rows, also its index and the list state, so the row can look at the entry after it.
 */
package com.selterex.app.compose.screen.schedule

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.selterex.app.compose.model.AlarmState

class LazyColumnLambda(
    private val state: ScheduleListState,
    private val itemModifier: Modifier,
    private val onGameTap: (Int) -> Unit,
    private val onAlarmTap: (AlarmState.Key) -> Unit,
    private val onTeamFavoritesBannerTap: (Boolean) -> Unit
) : (Any?) -> Any? {
    /**
     * stickyHeader is an experimental foundation API, so the opt-in is required for that call.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(p1: Any?): Any? {
        val scope: LazyListScope = p1 as LazyListScope
        val list = state.items
        val modifier: Modifier = itemModifier
        val onGameTap: (Int) -> Unit = onGameTap
        val onAlarmTap: (AlarmState.Key) -> Unit = onAlarmTap
        val onTeamFavoritesBannerTap: (Boolean) -> Unit = onTeamFavoritesBannerTap
        // itemIndex counts every element of state.items, so it matches the index the row lambdas
        // pass to getOrNull(index + 1) on the same list.
        list.forEachIndexed { itemIndex, element ->
            var key: String
            var contentType: String
            var itemContent: androidx.compose.runtime.internal.b_2
            // The when has no else branch: an element of any other ScheduleListItem type adds no
            // entry, but it still uses up an index.
            when (element) {
                is ScheduleGameState -> {
                    // Lazy list keys must be unique across the whole list; two elements with the
                    // same key make the LazyColumn throw.
                    key = element.key
                    // Entries with the same content type can reuse each other's composition while
                    // scrolling, so each row kind gets its own string.
                    contentType = "game"
                    itemContent = androidx.compose.runtime.internal.b_2(
                        -1326870778,
                        LazyGameItemLambda(modifier, element, state, itemIndex, onGameTap, onAlarmTap),
                        true
                    )
                    scope.item(key, contentType, itemContent)
                }
                is ScheduleHeaderState -> {
                    key = element.key
                    contentType = "header"
                    itemContent = androidx.compose.runtime.internal.b_2(
                        -1808669798,
                        LazyHeaderItemLambda(element),
                        true
                    )
                    scope.stickyHeader(key, contentType, itemContent)
                }
                is ScheduleByeWeekState -> {
                    key = element.key
                    contentType = "bye-week"
                    itemContent = androidx.compose.runtime.internal.b_2(
                        962595326,
                        LazyByeWeekItemLambda(itemIndex, modifier, element, state),
                        true
                    )
                    scope.item(key, contentType, itemContent)
                }
                is ScheduleAdState -> {
                    key = element.key
                    contentType = "ad"
                    itemContent = androidx.compose.runtime.internal.b_2(
                        1795525887,
                        LazyAdItemLambda(element),
                        true
                    )
                    scope.item(key, contentType, itemContent)
                }
                is ScheduleFavoriteBannerState -> {
                    key = element.key
                    contentType = "favorite-team-banner"
                    itemContent = androidx.compose.runtime.internal.b_2(
                        -1666510848,
                        LazyFavoriteBannerItemLambda(modifier, state, itemIndex, onTeamFavoritesBannerTap),
                        true
                    )
                    scope.item(key, contentType, itemContent)
                }
                is ScheduleTeamsOnByeState -> {
                    key = element.key
                    contentType = "teams-on-bye"
                    itemContent = androidx.compose.runtime.internal.b_2(
                        -833580287,
                        LazyTeamsOnByeItemLambda(itemIndex, modifier, element, state),
                        true
                    )
                    scope.item(key, contentType, itemContent)
                }
                is ScheduleSpacerState -> {
                    key = element.key
                    contentType = "spacer"
                    itemContent = androidx.compose.runtime.internal.b_2(
                        -649726,
                        LazySpacerItemLambda(element),
                        true
                    )
                    scope.item(key, contentType, itemContent)
                }
            }
        }
        return Unit
    }
}
