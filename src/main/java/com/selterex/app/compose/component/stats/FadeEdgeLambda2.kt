/*
 * Replays one FadeEdge call: the BoxScope, modifier, scroll state, side flag and defaults mask
 * captured at construction go back to FadeEdge with the Composer supplied to invoke.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class FadeEdgeLambda2(
    private val scope: BoxScope,
    private val modifier: Modifier,
    private val horizontalScrollState: ScrollState,
    private val leftSide: Boolean,
    private val changed: Int,
    private val defaults: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int): Unit {
        // changed or 1 forces the lowest bit on before updateChangedFlags, whatever p2 holds, so a
        // captured 0 arrives as 1.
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
