/*
 * Maps a list position to a content type by passing the article at that index to the given
 * function.
 */
package com.selterex.app.compose.screen.team.news

import com.selterex.app.compose.screen.news.NewsArticleItem
import kotlinx.collections.immutable.ImmutableList

internal class ItemContentType(
    private val items: ImmutableList<NewsArticleItem>,
    private val contentType: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
