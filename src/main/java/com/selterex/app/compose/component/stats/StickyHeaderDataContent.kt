/*
 * Builds a section header on the data side as a Column with three parts in order. First comes a
 * d_2.c call given headerDivider and the section width. Next is a DataRow of the header's data on
 * the header background. Last is a d_2.c call given divider and the same width. The row must be a
 * StatsHeaderCell, and LazyDataRowsBuilder creates this only for such rows.
 * StickyHeaderLabelContent puts headerDivider before and divider after its label box and uses the
 * same headerRowHeight, so both header sides follow one order.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.graphics.z_2
import androidx.compose.ui.layout.p_2
import androidx.compose.ui.text.c0_2
import com.selterex.app.compose.theme.AppThemeColors
import com.selterex.app.compose.theme.AppThemeLocal
import h6.w
import kotlin.jvm.internal.Lambda

internal class StickyHeaderDataContent(
    private val headerRowHeight: Float,
    private val headerDataStyle: c0_2,
    private val row: StatsRow,
    private val section: StatsSection,
    private val state: ScrollableTableState,
) : Lambda<Unit>(3),
    Function3<androidx.compose.foundation.lazy.b_2, androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(
        itemScope: androidx.compose.foundation.lazy.b_2,
        composer: androidx.compose.runtime.j_2,
        changed: Int,
    ) {
        // Example: changed 81 gives 81 and 0x51 = 81, so the header is built. Only a masked value
        // of exactly 16 lets B() decide.
        if ((changed and 0x51) == 16 && (composer as n_2).B()) {
            composer.P()
        } else {
            val composerImpl = composer as n_2

            // Column
            composerImpl.U(-483455358)
            val companion = androidx.compose.ui.k_2.b
            val columnMeasurePolicy =
                r_2.a(androidx.compose.foundation.layout.j_2.c, androidx.compose.ui.a_2.m, composerImpl)
            composerImpl.U(-1323940314)
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.p()
            val nodeConstructor = androidx.compose.ui.node.g_2.b
            val columnContent = p_2.l(companion)
            if (composerImpl.a !is androidx.compose.runtime.d_2) {
                kotlin.jvm.internal.i_2.y()
            }
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.o(nodeConstructor)
            } else {
                composerImpl.j0()
            }
            w.i0(composerImpl, columnMeasurePolicy, androidx.compose.ui.node.g_2.e)
            w.i0(composerImpl, columnLocals, androidx.compose.ui.node.g_2.d)
            val setKeyHash = androidx.compose.ui.node.g_2.f
            if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                unnamed.d_2.w(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            unnamed.d_2.x(0, columnContent, b2_2(composerImpl), composerImpl, 2058660585)

            val topDividerModifier = w0_2.k(companion, this.section.width)
            val localColors = AppThemeLocal.localColors
            androidx.compose.material3.d_2.c(
                topDividerModifier,
                0.0f,
                (composerImpl.m(localColors) as AppThemeColors).headerDivider,
                composerImpl,
                0,
                2
            )

            // backgrounds.header is the same color that FooterContent and StickyHeaderLabelContent
            // use for their backgrounds.
            val backgroundModifier = androidx.compose.foundation.g_2.d(
                companion,
                (composerImpl.m(localColors) as AppThemeColors).backgrounds.header, z_2.a
            )
            val paddingEnd = this.state.dataPaddingEnd

            // Compared with RowDataContent, the header passes 6.0f instead of 0.0f in the fourth
            // a_2.s slot, headerRowHeight instead of rowHeight, headerDataStyle as the style and
            // a_2.l as verticalAlignment. StickyHeaderLabelContent also passes 6.0f in that slot,
            // which keeps both header sides equal.
            DataRow(
                w0_2.d(
                    androidx.compose.foundation.layout.a_2.s(
                        backgroundModifier,
                        this.section.paddingStart, 0.0f, paddingEnd, 6.0f, 2
                    ), this.headerRowHeight
                ),
                (this.row as StatsHeaderCell).data,
                this.section.columnWidths,
                this.headerDataStyle,
                this.state.dataItemHorizontalPadding,
                androidx.compose.ui.a_2.l,
                composerImpl,
                196608,
                0
            )

            // Both d_2.c calls get w0_2.k with section.width, so the calls before and after the
            // header get the same width value.
            androidx.compose.material3.d_2.c(
                w0_2.k(companion, this.section.width),
                0.0f,
                (composerImpl.m(localColors) as AppThemeColors).divider,
                composerImpl,
                0,
                2
            )
            unnamed.d_2.A(composerImpl, false, true, false, false)
        }
    }
}
