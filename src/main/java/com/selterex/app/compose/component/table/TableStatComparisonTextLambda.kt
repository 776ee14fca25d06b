/*
 * Captures the modifier, the cell state, the changed flags and defaultFlags of a
 * TableStatComparisonText call, so that invoke can repeat the call with a new composer.
 */
package com.selterex.app.compose.component.table

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

import kotlin.jvm.internal.Lambda

// Restarts TableStatComparisonText when its scope is recomposed
internal class TableStatComparisonTextLambda(
    private val modifier: Modifier,
    private val item: TableCellState,
    private val changed: Int,
    private val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // Only the changed flags are altered: they gain the lowest bit before updateChangedFlags.
        // The modifier and defaultFlags are passed as captured.
        TableComposables.TableStatComparisonText(
            modifier,
            item,
            `$composer`,
            updateChangedFlags(changed or 1),
            defaultFlags,
        )
    }
}
