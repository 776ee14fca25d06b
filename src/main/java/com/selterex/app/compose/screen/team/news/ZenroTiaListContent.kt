/*
 * Fills a lazy list with one entry per article in the given state, with no keys and a null content
 * type for every entry, and draws each row with ArticleItemContent and the tap callback.
 */
package com.selterex.app.compose.screen.team.news

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance

internal class ZenroTiaListContent(
    private val state: ZenroTiaState,
    private val onArticleTap: (String) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(
            count = state.items.size,
            key = null,
            contentType = ItemContentType(state.items, NoContentType),
            itemContent = composableLambdaInstance(-632812321, true,
                ArticleItemContent(state.items, onArticleTap)
            ),
        )
    }
}
