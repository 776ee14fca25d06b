/*
 * Turns typed text into a search query on the view model's searchQueryState.
 */
package com.selterex.app.compose.screen.schedule.filter

import com.selterex.app.compose.component.search.SearchQuery

private class SearchQueryAction(private val receiver: ScheduleFilterViewModel) :
    Function1<String, Unit> {
    override fun invoke(query: String) {
        // A new SearchQuery is written only when a query is already present; while the state holds
        // null, it stays null and the text is dropped.
        receiver.searchQueryState.value =
            receiver.searchQueryState.value?.let { SearchQuery(query) }
    }
}
