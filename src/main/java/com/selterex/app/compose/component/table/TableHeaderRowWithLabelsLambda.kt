package com.selterex.app.compose.component.table

import ae.b_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class TableHeaderRowWithLabelsLambda(
    private val modifier: Modifier,
    private val sectionTitle: String,
    private val titles: b_2,
    private val changed: Int,
    private val defaults: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * Re-runs TableHeaderRowWithLabels with the captured title and titles. The lowest bit of
     * changed is set, and defaults are unchanged.
     */
    override fun invoke(p1: Composer, p2: Int): Unit {
        return TableHeaderRowWithLabels(
            modifier,
            sectionTitle,
            titles,
            p1,
            p_2.x(changed or 1),
            defaults,
        )
    }
}
