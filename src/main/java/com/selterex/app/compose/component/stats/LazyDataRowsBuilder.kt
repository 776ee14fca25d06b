/*
 * Fills the data list, section by section and row by row. A StatsHeaderCell becomes an item
 * through h_2.q, drawn by StickyHeaderDataContent. A StatsRowCell becomes an item through h_2.p,
 * drawn by RowDataContent. Any other row adds nothing. LazyHeaderRowsBuilder walks the same rows
 * in the same order, with the same keys and the same footer test, so the two lists hold matching
 * items index by index. Change both builders together.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.foundation.lazy.s_2
import androidx.compose.ui.text.c0_2
import kotlin.jvm.internal.Lambda

internal class LazyDataRowsBuilder(
    private val state: ScrollableTableState,
    private val headerRowHeight: Float,
    private val headerDataStyle: c0_2,
    private val rowHeight: Float,
    private val dataStyle: c0_2,
) : Lambda<Unit>(1), Function1<s_2, Unit> {
    override fun invoke(lazyListScope: s_2) {
        for (section in this.state.sections) {
            for (row in section.rows) {
                if (row is StatsHeaderCell) {
                    (lazyListScope as androidx.compose.foundation.lazy.h_2).q(
                        row.key, "header",
                        androidx.compose.runtime.internal.b_2(
                            -1611171337,
                            StickyHeaderDataContent(this.headerRowHeight, this.headerDataStyle, row, section, this.state),
                            true
                        )
                    )
                } else if (row is StatsRowCell) {
                    (lazyListScope as androidx.compose.foundation.lazy.h_2).p(
                        row.key,
                        "data",
                        androidx.compose.runtime.internal.b_2(
                            574764561,
                            RowDataContent(this.rowHeight, this.dataStyle, row, section, this.state),
                            true
                        )
                    )
                }
            }
        }

        val footer = this.state.footer
        // A footer item is added only for non-null text that is not blank. A footer made only of
        // spaces adds nothing, just as on the label side.
        if (footer != null && !footer.isBlank()) {
            s_2.b(
                lazyListScope, "footer", null,
                androidx.compose.runtime.internal.b_2(
                    -1814061393, FooterSpacerContent(this.state), true
                ), 2
            )
        }
    }
}
