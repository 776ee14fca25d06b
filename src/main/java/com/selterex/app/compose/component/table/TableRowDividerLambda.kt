/*
 * Stores only the changed flags of a TableRowDivider call, because the divider takes no other
 * arguments, and replays that call on the composer it is handed.
 */
package com.selterex.app.compose.component.table

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

import kotlin.jvm.internal.Lambda

// Restarts TableRowDivider when its scope is recomposed
internal class TableRowDividerLambda(private val changed: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // Setting the lowest bit means stored flags of 0 reach updateChangedFlags as 1.
        TableComposables.TableRowDivider(`$composer`, updateChangedFlags(changed or 1))
    }
}
