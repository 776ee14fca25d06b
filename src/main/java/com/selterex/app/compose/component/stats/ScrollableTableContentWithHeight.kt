/*
 * Calls ScrollableTable again with all six captured values and ignores its own changed argument.
 * $changed goes through p_2.x with its lowest bit set, so an even value such as 8 becomes 9 and an
 * odd value stays as it is.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.runtime.p_2
import kotlin.jvm.internal.Lambda

internal class ScrollableTableContentWithHeight(
    private val state: ScrollableTableState,
    private val onScroll: (f0.c_2) -> Unit,
    private val onFlingAtHorizontalEdge: (v0.o_2) -> Unit,
    private val headerRowHeight: Float,
    private val rowHeight: Float,
    private val onRowTap: (Int) -> Unit,
    private val `$changed`: Int,
) : Lambda<Unit>(2), Function2<androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.j_2, changed: Int) {
        ScrollableTable(
            state,
            onScroll,
            onFlingAtHorizontalEdge,
            headerRowHeight,
            rowHeight,
            onRowTap,
            composer,
            p_2.x(`$changed` or 1),
        )
    }
}
