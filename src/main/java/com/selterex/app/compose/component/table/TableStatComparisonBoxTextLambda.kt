/*
 * Holds the BoxScope receiver, the side flag, the cell state and the changed flags of a
 * TableStatComparisonBoxText call, then replays that call with a supplied composer.
 */
package com.selterex.app.compose.component.table

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

import kotlin.jvm.internal.Lambda

// Restarts TableStatComparisonBoxText when its scope is recomposed
internal class TableStatComparisonBoxTextLambda(
    private val receiver: BoxScope,
    private val startSide: Boolean,
    private val item: TableCellState,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // The captured BoxScope is passed as the first argument, so the replay receives the same
        // scope object as the original call, together with the same startSide and item.
        TableComposables.TableStatComparisonBoxText(receiver, startSide, item, `$composer`, updateChangedFlags(changed or 1))
    }
}
