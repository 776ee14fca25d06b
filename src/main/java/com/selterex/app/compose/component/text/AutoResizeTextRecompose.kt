package com.selterex.app.compose.component.text

import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import kotlin.jvm.internal.Lambda

/**
 * Calls AutoResizeText again with the captured arguments. The changedFlags given to invoke is
 * ignored.
 */
internal class AutoResizeTextRecompose(
    private val modifier: Modifier,
    private val text: AnnotatedString,
    private val textAlign: Int,
    private val fontSize: Long,
    private val fontWeight: FontWeight?,
    private val color: Long,
    private val maxLines: Int,
    private val changed: Int,
    private val defaultMask: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // The stored changed value goes through p_2.x with bit 0 set. defaultMask is passed as
        // stored.
        AutoResizeText(
            modifier,
            text,
            textAlign,
            fontSize,
            fontWeight,
            color,
            maxLines,
            composer,
            p_2.x(changed or 1),
            defaultMask
        )
    }
}
