/*
 * Keeps the team name, the string items, the multiLine flag and the changed flags of the
 * String-list TableRowWithData call, and re-runs that call when it is invoked with a composer.
 */
package com.selterex.app.compose.component.table

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

import kotlinx.collections.immutable.ImmutableList

import kotlin.jvm.internal.Lambda

// Restarts the plain-text TableRowWithData when its scope is recomposed
internal class TableRowWithDataLambda(
    private val changed: Int,
    private val teamName: String,
    private val items: ImmutableList<String>,
    private val multiLine: Boolean,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // Unlike the cell-based overload, items comes before multiLine here. The stored flags gain
        // the lowest bit on the way in.
        TableComposables.TableRowWithData(
            teamName,
            items,
            multiLine,
            `$composer`,
            updateChangedFlags(changed or 1),
        )
    }
}
