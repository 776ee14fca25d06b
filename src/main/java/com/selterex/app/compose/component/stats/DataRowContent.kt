/*
 * Calls DataRow again with the captured modifier, data, columnWidths, style, padding and
 * verticalAlignment. Its own changed argument is ignored. Instead, $changed goes through p_2.x
 * with its lowest bit set, so 6 becomes 7, and $default is passed on unchanged.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.runtime.p_2
import androidx.compose.ui.n_2
import androidx.compose.ui.text.c0_2
import kotlin.jvm.internal.Lambda

internal class DataRowContent(
    private val modifier: n_2,
    private val data: ae.b_2,
    private val columnWidths: ae.b_2,
    private val style: c0_2,
    private val dataItemHorizontalPadding: Float,
    private val verticalAlignment: androidx.compose.ui.c_2?,
    private val `$changed`: Int,
    private val `$default`: Int,
) : Lambda<Unit>(2), Function2<androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.j_2, changed: Int) {
        DataRow(
            this.modifier, this.data, this.columnWidths, this.style, this.dataItemHorizontalPadding,
            this.verticalAlignment, composer, p_2.x(this.`$changed` or 1), this.`$default`
        )
    }
}
