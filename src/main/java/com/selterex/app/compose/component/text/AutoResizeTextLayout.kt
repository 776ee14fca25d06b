package com.selterex.app.compose.component.text

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import kotlin.jvm.internal.Lambda
import textunit.TextUnits
import unit.TextSize

internal class AutoResizeTextLayout(
    private val readyToDrawState: MutableState<Boolean>,
    private val textSizeState: MutableState<TextSize>,
) : Lambda<Unit>(1), (TextLayoutResult) -> Unit {

    /**
     * Once readyToDrawState is true, later layouts never shrink the size again.
     */
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // While the text overflows its width, shrink the font size by 5% and lay out again.
        if (!readyToDrawState.value && (textLayoutResult.c shr 32).toInt() < textLayoutResult.b.d) {
            val textSize = textSizeState.value.packed
            // An unspecified size cannot be scaled, so it throws before any state changes.
            if (TextUnits.isUnspecified(textSize)) {
                throw IllegalArgumentException("Cannot perform operation for Unspecified type.")
            }
            // Bits 32–39 of the old packed value are carried over. Example: 20 sp, then 19 sp,
            // then 18.05 sp.
            val fsize = TextUnits.pack(
                (TextSize.floatValue(textSize) * 0.95).toFloat(),
                0xff00000000L and textSize
            )
            textSizeState.value = TextSize(fsize)
        } else {
            // Also reached when the text already fits on the first layout.
            readyToDrawState.value = true
        }
    }
}
