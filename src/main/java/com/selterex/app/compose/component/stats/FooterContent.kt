/*
 * Builds the footer item of the label list: a Box given footerHeight and the theme's header
 * background, holding one text element that shows state.footer in colors.texts.footer. The
 * background color is read from AppThemeLocal.localColors through the composer. The text color
 * comes from the colors captured at construction, so the two colors can come from different
 * sources. LazyHeaderRowsBuilder adds this item only when footer is non-null and not blank, and
 * FooterSpacerContent repeats its height on the data side.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.material3.t0_2
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.graphics.z_2
import androidx.compose.ui.layout.p_2
import com.selterex.app.compose.theme.AppThemeColors
import com.selterex.app.compose.theme.AppThemeLocal
import h6.w
import kotlin.jvm.internal.Lambda
import q7.t_2

internal class FooterContent(
    private val state: ScrollableTableState,
    private val colors: AppThemeColors,
) : Lambda<Unit>(3),
    Function3<androidx.compose.foundation.lazy.b_2, androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(
        itemScope: androidx.compose.foundation.lazy.b_2,
        composer: androidx.compose.runtime.j_2,
        changed: Int,
    ) {
        // Example: changed 16 gives 16 and 0x51 = 16, so B() is consulted. changed 17 gives 17, so
        // the footer is built.
        if ((changed and 0x51) == 16 && (composer as n_2).B()) {
            composer.P()
        } else {
            val companion = androidx.compose.ui.k_2.b
            // FooterSpacerContent also passes state.footerHeight to w0_2.d. Keep the two the same
            // so the label and data footer items stay matched.
            val sizeModifier = w0_2.d(w0_2.c(companion, 1.0f), this.state.footerHeight)
            val localColors = AppThemeLocal.localColors
            val composerImpl = composer as n_2
            val boxModifier = androidx.compose.foundation.g_2.d(
                sizeModifier,
                (composerImpl.m(localColors) as AppThemeColors).backgrounds.header, z_2.a
            )

            // Box
            composerImpl.U(733328855)
            // This layout block, from U(733328855) to d_2.x, is matched by the single d_2.A call
            // after the text. Keep that pairing if more content is added.
            val boxMeasurePolicy = m_2.c(androidx.compose.ui.a_2.a, false, composerImpl)
            composerImpl.U(-1323940314)
            val boxKeyHash = composerImpl.P
            val boxLocals = composerImpl.p()
            val nodeConstructor = androidx.compose.ui.node.g_2.b
            val boxContent = p_2.l(boxModifier)
            if (composerImpl.a !is androidx.compose.runtime.d_2) {
                kotlin.jvm.internal.i_2.y()
            }
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.o(nodeConstructor)
            } else {
                composerImpl.j0()
            }
            w.i0(composerImpl, boxMeasurePolicy, androidx.compose.ui.node.g_2.e)
            w.i0(composerImpl, boxLocals, androidx.compose.ui.node.g_2.d)
            val setKeyHash = androidx.compose.ui.node.g_2.f
            if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                unnamed.d_2.w(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            unnamed.d_2.x(0, boxContent, b2_2(composerImpl), composerImpl, 2058660585)

            val textModifier = androidx.compose.foundation.layout.a_2.q(
                w0_2.n(
                    androidx.compose.foundation.layout.p_2.a.a(companion, androidx.compose.ui.a_2.d),
                    null, 3
                ), 12.0f, 0.0f, 2
            )
            // state.footer is passed as it is, with no null check here. This item exists only when
            // the builder's non-null, non-blank test passed.
            t0_2.b(
                this.state.footer, textModifier,
                this.colors.texts.footer, t_2.V(12.5),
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
                composerImpl, 3072, 0, 131056
            )
            unnamed.d_2.A(composerImpl, false, true, false, false)
        }
    }
}
