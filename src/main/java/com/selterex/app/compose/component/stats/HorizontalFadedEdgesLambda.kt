/*
 * Replays one HorizontalFadedEdges call by passing the captured modifier, scroll state, content
 * lambda and defaults mask back with the Composer given to invoke.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class HorizontalFadedEdgesLambda(
    private val modifier: Modifier,
    private val horizontalScrollState: ScrollState,
    private val content: (Composer, Int) -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int): Unit {
        // The content lambda is forwarded as is; p2 plays no part, and the mask is changed with
        // bit value 1 set, so 4 becomes 5.
        return HorizontalFadedEdges(
            modifier,
            horizontalScrollState,
            content,
            p1,
            updateChangedFlags(changed or 1),
            defaults,
        )
    }
}
