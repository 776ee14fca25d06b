/*
 * Replays one TableHeaderRowWithLabels call, passing the captured modifier, section title, title
 * list and defaults mask back with the Composer given to invoke.
 */
package com.selterex.app.compose.component.table

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class TableHeaderRowWithLabelsLambda(
    private val modifier: Modifier,
    private val sectionTitle: String,
    private val titles: ImmutableList<String>,
    private val changed: Int,
    private val defaults: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int): Unit {
        // titles is forwarded as the same ImmutableList reference; the mask is changed with its
        // lowest bit set, so 0 becomes 1, and p2 is unused.
        return TableHeaderRowWithLabels(
            modifier,
            sectionTitle,
            titles,
            p1,
            updateChangedFlags(changed or 1),
            defaults,
        )
    }
}
