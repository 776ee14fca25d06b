/*
 * Fills a header row inside a RowScope with one cell for the section title, followed by one cell
 * per entry of titles, in list order. Every cell gets weight 1, so with n titles the row splits
 * into n + 1 equal shares. invoke records whether the receiver changed, then emits the cells or
 * skips to the group end.
 */
package com.selterex.app.compose.component.table

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.internal.Lambda

internal class TableHeaderRowWithLabelsContentLambda(
    private val sectionTitle: String,
    private val titles: ImmutableList<String>,
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        var dirty: Int = p3
        // If p3 gives no verdict on p1 in bit values 2, 4 and 8, the composer is asked directly: 4
        // if p1 changed, 2 if not.
        if ((p3 and 14) == 0) {
            dirty = dirty or if (p2.changed(p1)) 4 else 2
        }
        // Skip recomposition when the receiver is unchanged and the composer allows skipping
        if ((dirty and 91) != 18 || !p2.skipping) {
            // Start-aligned title cell; with three titles, for example, it gets a quarter of the
            // row width.
            TableHeaderText(
                modifier = with(p1) { Modifier.weight(1.0F) },
                text = sectionTitle,
                textAlign = TextAlign.Start,
                fontWeight = null,
                p2,
                0,
                8,
            )
            val titleList: ImmutableList<String> = titles
            val iterator: Iterator<String> = (titleList as Iterable<String>).iterator()
            // An empty titles list leaves the section title as the only cell, taking the full
            // width.
            while (iterator.hasNext()) {
                val element: String = iterator.next()
                // Called once per title, so the number of cells emitted equals titles.size plus
                // one.
                TableHeaderText(
                    modifier = with(p1) { Modifier.weight(1.0F) },
                    text = element,
                    TextAlign.Unspecified,
                    null,
                    p2,
                    0,
                    12,
                )
            }
        } else {
            // When skipping, the cells emitted on the last pass are kept.
            p2.skipToGroupEnd()
        }
    }
}
