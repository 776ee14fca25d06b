/*
 * Replays a TableHeaderDivider call with the captured modifier and defaults mask and the Composer
 * passed to invoke.
 */
package com.selterex.app.compose.component.table

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class TableHeaderDividerLambda(
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int): Unit {
        // Only the captured changed value, with its lowest bit set, reaches updateChangedFlags; p2
        // is dropped.
        return TableHeaderDivider(modifier, p1, updateChangedFlags(changed or 1), defaults)
    }
}
