/*
 * Fills the data list's footer slot with nothing but a w0_2.d value built from state.footerHeight
 * and handed to a_2.c. This matches the height FooterContent gives the label list's footer. The
 * whole step is passed over only when the 0x51 mask yields 16 and B() returns true.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.n_2
import kotlin.jvm.internal.Lambda

internal class FooterSpacerContent(
    private val state: ScrollableTableState,
) : Lambda<Unit>(3),
    Function3<androidx.compose.foundation.lazy.b_2, androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(
        itemScope: androidx.compose.foundation.lazy.b_2,
        composer: androidx.compose.runtime.j_2,
        changed: Int,
    ) {
        if ((changed and 0x51) == 16 && (composer as n_2).B()) {
            composer.P()
        } else {
            androidx.compose.foundation.layout.a_2.c(
                w0_2.d(androidx.compose.ui.k_2.b, this.state.footerHeight),
                composer
            )
        }
    }
}
