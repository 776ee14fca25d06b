/*
 * Fills the label list with the same walk as LazyDataRowsBuilder. Header cells go through h_2.q
 * with StickyHeaderLabelContent, row cells go through h_2.p with RowLabelContent, and other rows
 * are skipped. Only row cells receive onRowTap, and only this side gets the colors that the footer
 * uses. Keys come from row.key, as on the data side, so each label item has a data item with the
 * same key.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.foundation.lazy.s_2
import androidx.compose.ui.text.c0_2
import com.selterex.app.compose.theme.AppThemeColors
import kotlin.jvm.internal.Lambda

internal class LazyHeaderRowsBuilder(
    private val state: ScrollableTableState,
    private val headerRowHeight: Float,
    private val headerLabelStyle: c0_2,
    private val onRowTap: (Int) -> Unit,
    private val rowHeight: Float,
    private val labelStyle: c0_2,
    private val colors: AppThemeColors,
) : Lambda<Unit>(1), Function1<s_2, Unit> {
    override fun invoke(lazyListScope: s_2) {
        for (section in this.state.sections) {
            for (row in (section as StatsSection).rows) {
                if (row is StatsHeaderCell) {
                    (lazyListScope as androidx.compose.foundation.lazy.h_2).q(
                        row.key, "header-label", androidx.compose.runtime.internal.b_2(
                            683851222,
                            StickyHeaderLabelContent(this.state, this.headerRowHeight, this.headerLabelStyle, row),
                            true
                        )
                    )
                } else if (row is StatsRowCell) {
                    (lazyListScope as androidx.compose.foundation.lazy.h_2).p(
                        row.key, "header-data", androidx.compose.runtime.internal.b_2(
                            1526100336,
                            RowLabelContent(this.state, row, this.onRowTap, this.rowHeight, this.labelStyle),
                            true
                        )
                    )
                }
            }
        }

        val footer = this.state.footer
        // This side adds the real FooterContent, while the data side adds only
        // FooterSpacerContent. Both use the same non-null, non-blank test.
        if (footer != null && !footer.isBlank()) {
            s_2.b(
                lazyListScope, "footer", null,
                androidx.compose.runtime.internal.b_2(
                    -1065345906, FooterContent(this.state, this.colors), true
                ), 2
            )
        }
    }
}
