package com.selterex.app.compose.component.stats

import androidx.compose.foundation.ScrollState
import kotlin.jvm.internal.Lambda

internal class FadeEdgeHideLambda(
    private val leftSide: Boolean,
    private val horizontalScrollState: ScrollState,
) : Lambda<Boolean>(0), () -> Boolean {
    // Hidden when scrolled fully to the side this edge sits on
    override fun invoke(): Boolean = if (leftSide) {
        horizontalScrollState.value == 0
    } else {
        // maxValue is the largest scroll offset, so the right edge hides once scrolling reaches
        // the end.
        horizontalScrollState.value == horizontalScrollState.maxValue
    }
}
