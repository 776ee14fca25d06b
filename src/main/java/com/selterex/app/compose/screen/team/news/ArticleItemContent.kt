/*
 * Renders one news row inside a lazy list: given the item scope and position, it looks up the
 * article at that index and draws it with the shared tap callback, skipping the work when the
 * composer reports that nothing changed.
 */
package com.selterex.app.compose.screen.team.news

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.selterex.app.compose.screen.news.NewsArticleItem
import com.selterex.app.compose.screen.news.NewsArticleRow
import kotlinx.collections.immutable.ImmutableList

internal class ArticleItemContent(
    private val items: ImmutableList<NewsArticleItem>,
    private val onArticleTap: (String) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, p3: Int) {
        @Suppress("NAME_SHADOWING") var p3 = p3

        // Bits 0xE record whether the item scope changed (0x4) or not (0x2), and bits 0x30 do the
        // same for the index (0x20 or 0x10).
        if (p3 and 0xE == 0) {
            p3 = p3 or if (composer.changed(item)) 0x4 else 0x2
        }
        if (p3 and 0x30 == 0) {
            p3 = p3 or if (composer.changed(index)) 0x20 else 0x10
        }

        // Skip recomposition when neither the scope nor the index changed
        if (p3 and 0x2DB != 0x92 || !composer.skipping) {
            val item1 = items[index]
            composer.startReplaceableGroup(-587502513)
            NewsArticleRow(
                item = item1,
                onClick = onArticleTap,
                composer, p3 and 0xE shr 3 and 0xE,
            )
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
