/*
 * Calls ScrollableTable with the captured state, callbacks and heights and a changed value of 0.
 * The one exception is when changed masked with 0xb equals 2 and B() returns true: then only P()
 * runs. For example, changed 2 leads to the B() check, while changed 10 does not.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.runtime.n_2
import kotlin.jvm.internal.Lambda

internal class ScrollableTableFixedContent(
    private val state: ScrollableTableState,
    private val onScroll: (f0.c_2) -> Unit,
    private val onFlingAtEdge: (v0.o_2) -> Unit,
    private val headerRowHeight: Float,
    private val rowHeight: Float,
    private val onRowTap: (Int) -> Unit,
) : Lambda<Unit>(2), Function2<androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.j_2, changed: Int) {
        if ((changed and 0xb) == 2 && (composer as n_2).B()) {
            composer.P()
        } else {
            ScrollableTable(
                this.state, this.onScroll, this.onFlingAtEdge, this.headerRowHeight, this.rowHeight,
                this.onRowTap, composer, 0
            )
        }
    }
}
