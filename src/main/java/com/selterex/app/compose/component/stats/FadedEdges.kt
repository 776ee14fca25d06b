/*
 * Lays fades over horizontally scrolled content. HorizontalFadedEdges composes the content in a
 * Box, then adds a FadeEdge for each side. Each FadeEdge reads the shared ScrollState and draws a
 * 16dp gradient only while more content lies that way. Both functions run their body inside a
 * restart group and register a scope holding the resolved modifier, so a restart replays the call.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selterex.app.compose.theme.AppThemeLocal

// Faded edges over horizontally scrolled content, in the form their restart lambdas call them
// (lowered: composer and flags last; default bit 0x1 / 0x2 = modifier).

/** [content] with a fade at each side that has more to scroll to. */
@Suppress("UNCHECKED_CAST")
fun HorizontalFadedEdges(
    modifier: Modifier?,
    horizontalScrollState: ScrollState,
    content: (Composer, Int) -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val c = composer.startRestartGroup(-1357398434)
    // Bit 0x1 of defaults, or a null modifier, selects the plain Modifier.
    val m = if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier
    val body: @Composable () -> Unit = {
        Box(m) {
            // Content is composed first, so both fades are drawn on top of it in the Box.
            content(currentComposer, 0)
            // A null modifier with defaults 0x2 makes FadeEdge use the plain Modifier.
            FadeEdge(this, null, horizontalScrollState, true, currentComposer, 0, 0x2)
            FadeEdge(this, null, horizontalScrollState, false, currentComposer, 0, 0x2)
        }
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    // The scope stores m rather than the argument, so a replay never passes null.
    c.endRestartGroup()?.updateScope(HorizontalFadedEdgesLambda(m, horizontalScrollState, content, changed, defaults))
}

/** The fade at the left ([leftSide]) or right edge, shown while the content can scroll that way. */
@Suppress("UNCHECKED_CAST")
fun FadeEdge(
    scope: BoxScope,
    modifier: Modifier?,
    horizontalScrollState: ScrollState,
    leftSide: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val c = composer.startRestartGroup(1817030722)
    // This function checks bit 0x2, not the 0x1 that HorizontalFadedEdges uses.
    val m = if (defaults and 0x2 != 0 || modifier == null) Modifier else modifier
    // For example, value 0 with maxValue 300 shows only the right fade, and value 300 shows only
    // the left one.
    val body: @Composable () -> Unit = {
        val more = if (leftSide) horizontalScrollState.value > 0 else horizontalScrollState.value < horizontalScrollState.maxValue
        if (more) {
            val background = AppThemeLocal.current.appColors.background.primary
            // The opaque colour sits at the outer edge: it comes first for the left fade and last
            // for the right.
            val colors = if (leftSide) listOf(background, Color.Transparent) else listOf(Color.Transparent, background)
            // align needs BoxScope, hence with(scope).
            Box(
                with(scope) { m.align(if (leftSide) Alignment.CenterStart else Alignment.CenterEnd) }
                    .fillMaxHeight()
                    .width(16.dp)
                    .background(Brush.horizontalGradient(colors)),
            )
        }
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(FadeEdgeLambda1(scope, m, horizontalScrollState, leftSide, changed, defaults))
}
