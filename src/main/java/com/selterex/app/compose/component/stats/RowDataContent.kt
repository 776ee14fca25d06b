/*
 * Builds one ordinary row of the data list as a Column holding a DataRow followed by a d_2.c call
 * given the divider color. The row must be a StatsRowCell. LazyDataRowsBuilder creates this only
 * for such rows, and any other kind would make the cast throw ClassCastException. Section values
 * (paddingStart, columnWidths, width) come from the section, and dataPaddingEnd and
 * dataItemHorizontalPadding come from state. The highlight background is chosen the same way as in
 * RowLabelContent, so a highlighted row gets it on both sides.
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

internal class RowDataContent(
    private val rowHeight: Float,
    private val dataStyle: c0_2,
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
        // Example: changed 80 gives 80 and 0x51 = 80, not 16, so the row is built. changed 16 lets
        // B() decide whether only P() runs.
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

            // The U(-1986821142) and t(false) calls bracket the highlight choice and must stay
            // paired around it.
            composerImpl.U(-1986821142)
            val rowCell = this.row as StatsRowCell

            // When highlighted is true, the modifier gets backgrounds.highlight from the theme.
            // When it is false, the plain companion is kept.
            val backgroundModifier = if (rowCell.highlighted) {
                androidx.compose.foundation.g_2.d(
                    companion,
                    (composerImpl.m(AppThemeLocal.localColors) as AppThemeColors).backgrounds.highlight, z_2.a
                )
            } else {
                companion
            }

            composerImpl.t(false)

            val paddingEnd = this.state.dataPaddingEnd
            // Row cells pass null for verticalAlignment, 0.0f in the fourth a_2.s slot and
            // rowHeight. StickyHeaderDataContent passes a_2.l, 6.0f and headerRowHeight in those
            // places.
            DataRow(
                w0_2.d(
                    androidx.compose.foundation.layout.a_2.s(
                        backgroundModifier,
                        this.section.paddingStart, 0.0f, paddingEnd, 0.0f, 10
                    ), this.rowHeight
                ),
                rowCell.data, this.section.columnWidths, this.dataStyle,
                this.state.dataItemHorizontalPadding, null, composerImpl, 0, 32
            )

            // StickyHeaderDataContent gives its d_2.c calls the same w0_2.k with section.width, so
            // every data-side call in a section gets the section width.
            androidx.compose.material3.d_2.c(
                w0_2.k(companion, this.section.width),
                0.0f,
                (composerImpl.m(AppThemeLocal.localColors) as AppThemeColors).divider,
                composerImpl,
                0,
                2
            )
            unnamed.d_2.A(composerImpl, false, true, false, false)
        }
    }
}
