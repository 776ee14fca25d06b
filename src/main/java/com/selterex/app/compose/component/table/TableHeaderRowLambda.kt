package com.selterex.app.compose.component.table

import androidx.compose.foundation.layout.u0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class TableHeaderRowLambda(
    private val modifier: Modifier,
    private val content: u0_2.(Composer, Int) -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int): Unit {
        // Re-runs TableHeaderRow with the captured content lambda. Only the composer is new, and
        // changed has its lowest bit set.
        return TableHeaderRow(modifier, content, p1, p_2.x(changed or 1), defaults)
    }
}
