/*
 * Builds the cells of a comparison header row inside a RowScope: a weighted label cell, then two
 * fixed-width column labels, each followed by a spacer. invoke first folds whether the RowScope
 * receiver changed into the dirty mask, then either emits the cells or skips to the group end.
 */
package com.selterex.app.compose.component.table

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

internal class TableComparisonHeaderRowLambda(
    private val label: String,
    private val startColumnLabel: String,
    private val endColumnLabel: String,
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        var dirty: Int = p3
        // When bit values 2, 4 and 8 of p3 are all clear, the caller gave no verdict on p1, so the
        // composer is asked directly.
        if ((p3 and 14) == 0) {
            // Trace: p3 = 16 with p1 unchanged gives dirty 18, and 18 and 91 is 18, so a skipping
            // composer skips; with p1 changed, dirty is 20, 20 and 91 is 16, and the cells are
            // emitted.
            dirty = dirty or if (p2.changed(p1)) 4 else 2
        }
        // Skip recomposition when the receiver is unchanged and the composer allows skipping
        if ((dirty and 91) != 18 || !p2.skipping) {
            // Weight 1 lets the label take whatever width remains after the fixed 160.dp of the
            // other children (70 + 10 + 70 + 10); its text area is that width less the 6.dp end
            // padding.
            TableHeaderText(
                modifier = with(p1) { Modifier.weight(1.0F) }.padding(end = 6.dp),
                text = label,
                textAlign = TextAlign.Start,
                fontWeight = null,
                p2,
                0,
                8,
            )
            // Column headers use fixed 70.dp widths, so only the label cell stretches as the row
            // widens.
            TableHeaderText(
                Modifier.width(70.dp),
                text = startColumnLabel,
                TextAlign.Unspecified,
                null,
                p2,
                6,
                12,
            )
            // A 10.dp spacer follows each column label; the second one keeps the last column off
            // the row's end edge.
            TableSpacer(Modifier.width(10.dp), p2)
            TableHeaderText(
                Modifier.width(70.dp),
                text = endColumnLabel,
                TextAlign.Unspecified,
                null,
                p2,
                6,
                12,
            )
            TableSpacer(Modifier.width(10.dp), p2)
        } else {
            // Reached when the skip check passes; the cells emitted on the previous pass stay as
            // they were.
            p2.skipToGroupEnd()
        }
    }
}
