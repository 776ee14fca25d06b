/*
 * Builds a section header in the label column. It is a Column holding a d_2.c call given
 * headerDivider, then a Box with the header background and label padding sized by headerRowHeight,
 * then a d_2.c call given divider. Inside the Box, one text element shows text built through a c_2
 * builder from the header: an optional title line in the style made by u with m_2.e from the font
 * package, followed by the label. The row must be a StatsHeaderCell. Column end padding, the order
 * of the parts and headerRowHeight follow the same rules as on the data side and in
 * RowLabelContent.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.material3.t0_2
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.graphics.z_2
import androidx.compose.ui.layout.p_2
import androidx.compose.ui.text.c0_2
import androidx.compose.ui.text.u
import com.selterex.app.compose.theme.AppThemeColors
import com.selterex.app.compose.theme.AppThemeLocal
import h6.w
import kotlin.jvm.internal.Lambda

internal class StickyHeaderLabelContent(
    private val state: ScrollableTableState,
    private val headerRowHeight: Float,
    private val headerLabelStyle: c0_2,
    private val row: StatsRow,
) : Lambda<Unit>(3),
    Function3<androidx.compose.foundation.lazy.b_2, androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(
        itemScope: androidx.compose.foundation.lazy.b_2,
        composer: androidx.compose.runtime.j_2,
        changed: Int,
    ) {
        // Example: changed 17 gives 17 and 0x51 = 17, so the header is built. changed 16 gives 16,
        // so B() is consulted first.
        if ((changed and 0x51) == 16 && (composer as n_2).B()) {
            composer.P()
        } else {
            val companion = androidx.compose.ui.k_2.b
            // Same end padding choice as RowLabelContent: labelColumnScrollingPaddingEnd when the
            // table scrolls horizontally, labelColumnPaddingEnd otherwise. Change both together.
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
            // hasApplier is taken once and reused for the Box, which checks the same
            // composerImpl.a.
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

            val localColors = AppThemeLocal.localColors
            androidx.compose.material3.d_2.c(
                null, 0.0f, (composerImpl.m(localColors) as AppThemeColors).headerDivider, composerImpl, 0, 3
            )

            // The Box takes w0_2.c with 1.0f, backgrounds.header, labelPaddingStart and
            // labelPaddingEnd, 6.0f in the same a_2.s slot as StickyHeaderDataContent, and
            // headerRowHeight. The label and data header rows therefore get the same values.
            val boxModifier = w0_2.d(
                androidx.compose.foundation.layout.a_2.s(
                    androidx.compose.foundation.g_2.d(
                        w0_2.c(companion, 1.0f),
                        (composerImpl.m(localColors) as AppThemeColors).backgrounds.header, z_2.a
                    ),
                    state.labelPaddingStart, 0.0f, state.labelPaddingEnd, 6.0f, 2
                ), this.headerRowHeight
            )
            // The Box measure policy is made from a_2.g, while RowLabelContent passes a_2.d for
            // its label box.
            val boxAlignment = androidx.compose.ui.a_2.g

            // Box
            composerImpl.U(733328855)
            val boxMeasurePolicy = m_2.c(boxAlignment, false, composerImpl)
            composerImpl.U(-1323940314)
            val boxKeyHash = composerImpl.P
            val boxLocals = composerImpl.p()
            val boxContent = p_2.l(boxModifier)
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
            // Here the content is invoked directly with b2_2(composerImpl) and 0, followed by
            // U(2058660585). The other layout blocks pass these same values together to d_2.x
            // instead.
            boxContent.invoke(b2_2(composerImpl), composerImpl, 0)
            composerImpl.U(2058660585)

            // Example: title 'Totals' and label 'Goals' give Totals, a newline, then Goals, with
            // the title inside the g/e pair and the label after it. A null or blank title gives
            // just Goals.
            val labelText = androidx.compose.ui.text.c_2()
            val header = this.row as StatsHeaderCell
            val title = header.title
            if (title != null && !title.isBlank()) {
                val styleIndex = labelText.g(
                    u(
                        0L,
                        0L,
                        androidx.compose.ui.text.font.m_2.e,
                        null,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        65531
                    )
                )

                // The finally makes the e(styleIndex) that matches g run even if appending the
                // title throws.
                try {
                    labelText.c((this.row as StatsHeaderCell).title + "\n")
                } finally {
                    labelText.e(styleIndex)
                }
            }
            // The label is appended after e(styleIndex), outside the g/e pair, and it is added
            // whether or not a title exists.
            labelText.c(header.label)

            // The result of h() goes to t0_2.c together with headerLabelStyle. All other arguments
            // are left at zero, false or null.
            t0_2.c(
                labelText.h(),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                this.headerLabelStyle,
                composerImpl,
                0,
                0,
                131070
            )
            // The first d_2.A matches the Box block. The d_2.c call given divider follows, and the
            // second d_2.A matches the Column.
            unnamed.d_2.A(composerImpl, false, true, false, false)
            androidx.compose.material3.d_2.c(
                null, 0.0f, (composerImpl.m(localColors) as AppThemeColors).divider, composerImpl, 0, 3
            )
            unnamed.d_2.A(composerImpl, false, true, false, false)
        }
    }
}
