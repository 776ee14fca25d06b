/*
 * Calls ScrollableTableSp again with the captured state, callbacks, the two Long heights and
 * onRowTap. The incoming changed argument is unused. $changed goes through p_2.x with its lowest
 * bit set, and $default is passed on untouched.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.runtime.p_2
import kotlin.jvm.internal.Lambda

internal class ScrollableTableSpContent(
    private val state: ScrollableTableState,
    private val onScroll: (f0.c_2) -> Unit,
    private val onFlingAtEdge: (v0.o_2) -> Unit,
    private val headerRowHeightSp: Long,
    private val rowHeightSp: Long,
    private val onRowTap: (Int) -> Unit,
    private val `$changed`: Int,
    private val `$default`: Int,
) : Lambda<Unit>(2), Function2<androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.j_2, changed: Int) {
        ScrollableTableSp(
            this.state, this.onScroll, this.onFlingAtEdge, this.headerRowHeightSp, this.rowHeightSp,
            this.onRowTap, composer, p_2.x(this.`$changed` or 1), this.`$default`
        )
    }
}
