/*
 * Captures the showDivider choice and the changed flags of a TableRowDividerOrSpacer call, and
 * repeats that call when it is invoked with a composer.
 */
package com.selterex.app.compose.component.table

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

import kotlin.jvm.internal.Lambda

// Restarts TableRowDividerOrSpacer when its scope is recomposed
internal class TableRowDividerOrSpacerLambda(
    private val showDivider: Boolean,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // showDivider is the value captured at construction, so a replay makes the same
        // divider-or-spacer choice as the first call.
        TableComposables.TableRowDividerOrSpacer(showDivider, `$composer`, updateChangedFlags(changed or 1))
    }
}
