/*
 * Replays one TableHeaderRow call, handing back the captured modifier, RowScope content and
 * defaults mask with the Composer supplied to invoke.
 */
package com.selterex.app.compose.component.table

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class TableHeaderRowLambda(
    private val modifier: Modifier,
    private val content: Function3<RowScope, Composer, Int, Unit>,
    private val changed: Int,
    private val defaults: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int): Unit {
        // The mask passed on is changed with bit value 1 forced on, so 8 becomes 9, regardless of
        // p2.
        return TableHeaderRow(modifier, content, p1, updateChangedFlags(changed or 1), defaults)
    }
}
