package com.selterex.app.compose.component.text

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.unit.TextUnit

internal class AutoResizeTextLayout(
    private val readyToDrawState: MutableState<Boolean>,
    private val textSizeState: MutableState<TextUnit>,
) : Lambda<Unit>(1), (TextLayoutResult) -> Unit {

    /**
     * Once readyToDrawState is true, later layouts never shrink the size again.
     */
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // While the text overflows its width, shrink the font size by 5% and lay out again.
        if (!readyToDrawState.value && textLayoutResult.didOverflowWidth) {
            // An unspecified size cannot be scaled: TextUnit throws "Cannot perform operation for
            // Unspecified type." before any state changes. Example: 20 sp, then 19 sp, then 18.05 sp.
            textSizeState.value = textSizeState.value * 0.95f
        } else {
            // Also reached when the text already fits on the first layout.
            readyToDrawState.value = true
        }
    }
}
