/*
 * Builds the data column of the stats table. It makes one modifier from
 * dataNestedScrollConnection, adds horizontalScrollState only while state.isHorizontallyScrollable
 * is true, and passes that modifier, dataScrollState and a LazyDataRowsBuilder to a_2.a from the
 * lazy package. The builder holds state, both row heights and both text styles. The K()/g0 pair
 * keeps it from one call to the next instead of making a new one each time.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.foundation.layout.w0_2
import androidx.compose.foundation.lazy.s_2
import androidx.compose.foundation.lazy.v
import androidx.compose.foundation.z0_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.text.c0_2
import kotlin.jvm.internal.Lambda

internal class DataColumnContent(
    private val dataNestedScrollConnection: DataNestedScrollConnection,
    private val state: ScrollableTableState,
    private val horizontalScrollState: z0_2,
    private val dataScrollState: v,
    private val headerRowHeight: Float,
    private val headerDataStyle: c0_2,
    private val rowHeight: Float,
    private val dataStyle: c0_2,
) : Lambda<Unit>(2), Function2<androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.j_2, changed: Int) {
        // Example: changed 2 gives 2 and 0xb = 2, so B() is consulted and, if it returns true,
        // only P() runs. changed 3 gives 3, so the column is built straight away.
        if ((changed and 0xb) == 2 && (composer as n_2).B()) {
            composer.P()
        } else {
            val companion: androidx.compose.ui.n_2 = androidx.compose.ui.k_2.b
            val columnModifier = androidx.compose.ui.input.nestedscroll.c_2.b(
                w0_2.c, this.dataNestedScrollConnection,
                null
            ).g(
                if (this.state.isHorizontallyScrollable) {
                    androidx.compose.foundation.g_2.k(companion, this.horizontalScrollState, true, 12)
                } else {
                    companion
                }
            )
            val listState = this.dataScrollState
            val composerImpl = composer as n_2

            composerImpl.U(-712801276)
            // Boolean or does not short-circuit, so all five checks run every time, even after an
            // earlier one has already returned true.
            val invalid = composerImpl.g(this.state) or composerImpl.d(this.headerRowHeight) or
                composerImpl.g(this.headerDataStyle) or composerImpl.d(this.rowHeight) or
                composerImpl.g(this.dataStyle)

            var remembered: Any? = composerImpl.K()
            // A new builder is made when any check returned true or when K() returned i_2.a. It is
            // handed to g0 before it is used.
            if (invalid || remembered === androidx.compose.runtime.i_2.a) {
                remembered = LazyDataRowsBuilder(
                    this.state, this.headerRowHeight, this.headerDataStyle, this.rowHeight, this.dataStyle
                )
                composerImpl.g0(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val listContent = remembered as (s_2) -> Unit
            composerImpl.t(false)

            androidx.compose.foundation.lazy.a_2.a(
                columnModifier, listState, null, false, null, null, null, false, listContent,
                composerImpl, 0, 252
            )
        }
    }
}
