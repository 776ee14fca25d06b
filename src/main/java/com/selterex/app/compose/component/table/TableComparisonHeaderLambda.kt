/*
 * Replays one TableComparisonHeader call with the three captured labels and the Composer handed to
 * invoke; unlike the modifier-taking classes, it carries no defaults mask.
 */
package com.selterex.app.compose.component.table

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class TableComparisonHeaderLambda(
    private val label: String,
    private val startColumnLabel: String,
    private val endColumnLabel: String,
    private val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int): Unit {
        // The lowest bit of changed is set before updateChangedFlags, so 2 arrives as 3; p2 is
        // unused.
        return TableComparisonHeader(
            label,
            startColumnLabel,
            endColumnLabel,
            p1,
            updateChangedFlags(changed or 1),
        )
    }
}
