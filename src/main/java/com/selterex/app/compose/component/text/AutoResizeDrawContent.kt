/*
 * Draws the content only once readyToDrawState is true; AutoResizeTextLayout sets that flag when a
 * layout no longer overflows its width.
 */
package com.selterex.app.compose.component.text

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlin.jvm.internal.Lambda

internal class AutoResizeDrawContent(
    private val readyToDrawState: MutableState<Boolean>,
) : Lambda<Unit>(1), (ContentDrawScope) -> Unit {

    // Content is only drawn once the text fits.
    override fun invoke(drawScope: ContentDrawScope) {
        if (readyToDrawState.value) drawScope.drawContent()
    }
}
