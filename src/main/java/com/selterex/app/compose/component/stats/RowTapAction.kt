/*
 * Passes the id of row to onRowTap. The row is cast to StatsRowCell, so any other row kind makes
 * the cast throw.
 */
package com.selterex.app.compose.component.stats

import kotlin.jvm.internal.Lambda

internal class RowTapAction(
    private val onRowTap: (Int) -> Unit,
    private val row: StatsRow,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onRowTap.invoke((row as StatsRowCell).id)
    }
}
