/*
 * Replays one TableHeaderTopDivider call with the captured modifier, top-line flag and defaults
 * mask, plus the Composer passed to invoke.
 */
package com.selterex.app.compose.component.table

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class TableHeaderTopDividerLambda(
    private val changed: Int,
    private val defaults: Int,
    private val modifier: Modifier,
    private val withTopLine: Boolean,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int): Unit {
        // This callee takes the masks first and the Composer before modifier and withTopLine, so
        // the argument order differs from the other replay classes; changed still gets its lowest
        // bit set.
        return TableHeaderTopDivider(
            updateChangedFlags(changed or 1),
            defaults,
            p1,
            modifier,
            withTopLine,
        )
    }
}
