/*
 * Stores the arguments of one FadeEdge call and replays them: invoke hands the captured BoxScope,
 * modifier, scroll state, side flag and defaults mask back to FadeEdge together with the Composer
 * it is given.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class FadeEdgeLambda1(
    private val scope: BoxScope,
    private val modifier: Modifier,
    private val horizontalScrollState: ScrollState,
    private val leftSide: Boolean,
    private val changed: Int,
    private val defaults: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int): Unit {
        // The Int p2 is ignored; the captured changed mask gets its lowest bit set first, so 6
        // arrives as 7 before updateChangedFlags.
        return FadeEdge(
            scope,
            modifier,
            horizontalScrollState,
            leftSide,
            p1,
            updateChangedFlags(changed or 1),
            defaults,
        )
    }
}
