/*
 * Renders one String value of an animated content block as a material3 Text whose modifier fades
 * it in and out through the given AnimatedContentScope. The style values are fixed at
 * construction, while the text, scope and composer arrive with each invocation. FadeTextTransition
 * adds no enter or exit of its own, so these per-Text fades are the only visible change between
 * values.
 */
package com.selterex.app.compose.component.text

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import kotlin.jvm.internal.Lambda

internal class FadeTextContent(
    private val color: Color,
    private val fontSize: TextUnit,
    private val fontWeight: FontWeight?,
    private val textAlign: TextAlign?,
    private val lineHeight: TextUnit,
    private val overflow: TextOverflow,
    private val maxLines: Int,
) : Lambda<Unit>(4),
    (AnimatedContentScope, String, Composer, Int) -> Unit {

    /**
     * The changed argument is not read.
     */
    override fun invoke(
        scope: AnimatedContentScope,
        text: String,
        composer: Composer,
        changed: Int
    ) {
        // A bare Modifier is used, so the Text gets no sizing or padding beyond the enter and exit
        // animation.
        val modifier = Modifier
        val enter = fadeIn()
        val exit = fadeOut()
        // The Text call is wrapped in a composable lambda so that it can be run right away with
        // the caller's composer.
        val content: @Composable () -> Unit = {
            Text(
                text,
                with(scope) { modifier.animateEnterExit(enter, exit, "animateEnterExit") },
                color,
                fontSize,
                fontWeight = fontWeight,
                textAlign = textAlign,
                lineHeight = lineHeight,
                overflow = overflow,
                maxLines = maxLines,
            )
        }
        // The cast allows the lambda to be called directly with this composer, passing 0 as its
        // changed flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
