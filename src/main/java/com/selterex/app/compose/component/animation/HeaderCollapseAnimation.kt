/*
 * Slides, and optionally fades, a header's content as it collapses or expands. A 0..1 progress
 * animates toward 1 when collapsed and toward 0 otherwise, and offset and alpha derived from it
 * are applied in a graphics layer around the content.
 */
package com.selterex.app.compose.component.animation

import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

@Composable
fun HeaderCollapseAnimation(
    collapsed: Boolean,
    includeFade: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    // Keyed on collapsed so the spec switches with direction: a 300 ms ease-out tween when
    // collapsing, a low-bouncy spring with stiffness 100 when expanding.
    val animationSpec = remember(collapsed) {
        if (collapsed) tween<Float>(300, easing = EaseOutCubic) else spring(
            Spring.DampingRatioLowBouncy,
            100f,
            0.0005f
        )
    }

    val progress by animateFloatAsState(if (collapsed) 1f else 0f, animationSpec, label = "headerCollapse")

    val progressDelayed by animateFloatAsState(if (collapsed) 1f else 0f, animationSpec, label = "headerCollapse")

    // Collapsing moves the content down to 120 px; expanding starts at -140 px while progress is
    // still 1 and returns to 0 as progress falls.
    val translateY = if (collapsed) {
        progress * 120f
    } else {
        -140f * progress
    }

    // Fading starts only past the halfway point: progress 0.75 gives 1 - 0.25 * 2 = 0.5, and 1
    // gives 0.
    val alpha = if (includeFade && collapsed) {
        1f - ((progressDelayed - 0.5f).coerceAtLeast(0f) * 2f)
    } else {
        1f
    }

    Box(
        modifier = Modifier
            .graphicsLayer {
                this.translationY = translateY
                this.alpha = alpha
            }
    ) {
        content()
    }
}
