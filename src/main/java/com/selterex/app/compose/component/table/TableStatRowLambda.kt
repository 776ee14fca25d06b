/*
 * Keeps the label, the away and home cell states, the multiLine and indent flags, and the changed
 * flags of a TableStatRow call, and re-runs that call on the composer given to invoke.
 */
package com.selterex.app.compose.component.table

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

import kotlin.jvm.internal.Lambda

// Restarts TableStatRow when its scope is recomposed
internal class TableStatRowLambda(
    private val label: String,
    private val away: TableCellState,
    private val home: TableCellState,
    private val multiLine: Boolean,
    private val indent: Boolean,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // Arguments keep the constructor's order, with away before home. The flags reach
        // updateChangedFlags with the lowest bit set, so stored flags of 0 become 1.
        TableComposables.TableStatRow(label, away, home, multiLine, indent, `$composer`, updateChangedFlags(changed or 1))
    }
}
