/*
 * Builds one row of the label list. It is a Column whose end padding depends on horizontal
 * scrolling, holding a Box with the row's LabelText followed by a d_2.c call given the divider
 * color. The row must be a StatsRowCell. The Box modifier joins the optional highlight background,
 * an onTap handler, the start and end label padding, and rowHeight, which is the height
 * RowDataContent uses for the same row. The handler is added only when the row has an id. It is a
 * RowTapAction that the K()/g0 pair keeps from one call to the next.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.graphics.z_2
import androidx.compose.ui.layout.p_2
import androidx.compose.ui.text.c0_2
import com.selterex.app.compose.theme.AppThemeColors
import com.selterex.app.compose.theme.AppThemeLocal
import com.selterex.app.ext.onTap
import h6.w
import kotlin.jvm.internal.Lambda

internal class RowLabelContent(
    private val state: ScrollableTableState,
    private val row: StatsRow,
    private val onRowTap: (Int) -> Unit,
    private val rowHeight: Float,
    private val labelStyle: c0_2,
) : Lambda<Unit>(3),
    Function3<androidx.compose.foundation.lazy.b_2, androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(
        itemScope: androidx.compose.foundation.lazy.b_2,
        composer: androidx.compose.runtime.j_2,
        changed: Int,
    ) {
        // Example: changed 0 gives 0 and 0x51 = 0, so the row is built without consulting B().
        if ((changed and 0x51) == 16 && (composer as n_2).B()) {
            composer.P()
        } else {
            val companion: androidx.compose.ui.n_2 = androidx.compose.ui.k_2.b
            var tapModifier: androidx.compose.ui.n_2 = companion
            // The end padding is labelColumnScrollingPaddingEnd while isHorizontallyScrollable is
            // true, and labelColumnPaddingEnd otherwise. StickyHeaderLabelContent makes the same
            // choice, so header and row labels get the same value.
            val columnModifier = androidx.compose.foundation.layout.a_2.s(
                companion, 0.0f, 0.0f,
                if (state.isHorizontallyScrollable) state.labelColumnScrollingPaddingEnd else state.labelColumnPaddingEnd,
                0.0f, 11
            )
            val composerImpl = composer as n_2

            // Column
            composerImpl.U(-483455358)
            val columnMeasurePolicy =
                r_2.a(androidx.compose.foundation.layout.j_2.c, androidx.compose.ui.a_2.m, composerImpl)
            composerImpl.U(-1323940314)
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.p()
            val nodeConstructor = androidx.compose.ui.node.g_2.b
            val columnContent = p_2.l(columnModifier)
            // hasApplier is computed once and tested again before the Box, because both layout
            // blocks check the same composerImpl.a.
            val hasApplier = composerImpl.a is androidx.compose.runtime.d_2
            if (!hasApplier) {
                kotlin.jvm.internal.i_2.y()
            }
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.o(nodeConstructor)
            } else {
                composerImpl.j0()
            }
            val setMeasurePolicy = androidx.compose.ui.node.g_2.e
            w.i0(composerImpl, columnMeasurePolicy, setMeasurePolicy)
            val setLocals = androidx.compose.ui.node.g_2.d
            w.i0(composerImpl, columnLocals, setLocals)
            val setKeyHash = androidx.compose.ui.node.g_2.f
            if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                unnamed.d_2.w(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            unnamed.d_2.x(0, columnContent, b2_2(composerImpl), composerImpl, 2058660585)

            // The highlight choice mirrors RowDataContent: backgrounds.highlight when highlighted
            // is true, otherwise the plain companion.
            composerImpl.U(-706830126)
            val rowCell = this.row as StatsRowCell
            val backgroundModifier: androidx.compose.ui.n_2 = if (rowCell.highlighted) {
                androidx.compose.foundation.g_2.d(
                    companion,
                    (composerImpl.m(AppThemeLocal.localColors) as AppThemeColors).backgrounds.highlight, z_2.a
                )
            } else {
                companion
            }
            composerImpl.t(false)

            // This outer U(-706829976)/t(false) pair runs whether or not id is null. The inner
            // U(-706829929)/t(false) pair runs only inside the if, so each path stays balanced.
            composerImpl.U(-706829976)
            // A row with a null id gets no tap handler, so tapping it calls nothing. A row with an
            // id gets onTap with a RowTapAction, which passes that id to onRowTap.
            if (rowCell.id != null) {
                composerImpl.U(-706829929)
                // A new RowTapAction is made when either check on onRowTap or row returns true, or
                // when K() returns i_2.a. The non-short-circuit or runs both checks every time.
                val invalid = composerImpl.g(this.onRowTap) or composerImpl.g(this.row)
                var remembered = composerImpl.K()
                if (invalid || remembered === androidx.compose.runtime.i_2.a) {
                    remembered = RowTapAction(this.onRowTap, this.row)
                    composerImpl.g0(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val tapAction = remembered as () -> Unit
                composerImpl.t(false)
                tapModifier = tapModifier.onTap(tapAction)
            }
            composerImpl.t(false)

            // The chain runs in this order: background, tap, w0_2.c with 1.0f, start and end label
            // padding, then rowHeight. RowDataContent uses the same rowHeight for the matching
            // data row.
            val cellModifier = w0_2.d(
                androidx.compose.foundation.layout.a_2.s(
                    w0_2.c(backgroundModifier.g(tapModifier), 1.0f),
                    state.labelPaddingStart, 0.0f, state.labelPaddingEnd, 0.0f, 10
                ), this.rowHeight
            )
            val cellAlignment = androidx.compose.ui.a_2.d

            // Box
            composerImpl.U(733328855)
            val boxMeasurePolicy = m_2.c(cellAlignment, false, composerImpl)
            composerImpl.U(-1323940314)
            val boxKeyHash = composerImpl.P
            val boxLocals = composerImpl.p()
            val boxContent = p_2.l(cellModifier)
            if (!hasApplier) {
                kotlin.jvm.internal.i_2.y()
            }
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.o(nodeConstructor)
            } else {
                composerImpl.j0()
            }
            w.i0(composerImpl, boxMeasurePolicy, setMeasurePolicy)
            w.i0(composerImpl, boxLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                unnamed.d_2.w(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            unnamed.d_2.x(0, boxContent, b2_2(composerImpl), composerImpl, 2058660585)

            // LabelText receives the row's own label fields, the three shared size values from
            // state and the labelStyle passed in, with 0 as its changed value.
            LabelText(
                rowCell.label,
                state.labelOrderNumberPadding,
                state.labelIconSize,
                state.labelIconPadding,
                this.labelStyle,
                rowCell.labelImage,
                rowCell.extraNewLine,
                rowCell.extraInLine,
                rowCell.orderNumber,
                rowCell.favorite,
                composerImpl,
                0
            )

            // Two d_2.A calls follow. The first matches the Box block. The second comes after the
            // d_2.c call given divider and matches the Column.
            unnamed.d_2.A(composerImpl, false, true, false, false)
            androidx.compose.material3.d_2.c(
                null,
                0.0f,
                (composerImpl.m(AppThemeLocal.localColors) as AppThemeColors).divider,
                composerImpl,
                0,
                3
            )
            unnamed.d_2.A(composerImpl, false, true, false, false)
        }
    }
}
