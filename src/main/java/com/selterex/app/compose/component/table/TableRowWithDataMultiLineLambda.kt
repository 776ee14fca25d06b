/*
 * Stores the team name, the TableCellState items, the multiLine flag and the changed flags of the
 * cell-based TableRowWithData call, and repeats that call on the composer passed to invoke.
 */
package com.selterex.app.compose.component.table

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

import kotlinx.collections.immutable.ImmutableList

import kotlin.jvm.internal.Lambda

// Restarts the cell-based TableRowWithData when its scope is recomposed
internal class TableRowWithDataMultiLineLambda(
    private val changed: Int,
    private val teamName: String,
    private val items: ImmutableList<TableCellState>,
    private val multiLine: Boolean,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // multiLine comes before items in this overload, the reverse of the String-list version,
        // so the arguments must stay in this order to match this call.
        TableComposables.TableRowWithData(
            teamName,
            multiLine,
            items,
            `$composer`,
            updateChangedFlags(changed or 1),
        )
    }
}
