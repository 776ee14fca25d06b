package com.selterex.app.compose.component.text

import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.internal.Lambda

/**
 * Calls FadeText again with the captured arguments. The changedFlags passed to invoke is not read.
 */
internal class FadeTextRecompose(
    private val text: String,
    private val modifier: Modifier,
    private val fontSize: Long,
    private val fontWeight: FontWeight?,
    private val color: Long,
    private val textAlign: TextAlign?,
    private val maxLines: Int,
    private val lineHeight: Long,
    private val overflow: Int,
    private val changed: Int,
    private val defaultMask: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // The stored changed value goes through p_2.x with its lowest bit set. defaultMask is
        // forwarded unchanged.
        FadeText(
            text,
            modifier,
            fontSize,
            fontWeight,
            color,
            textAlign,
            maxLines,
            lineHeight,
            overflow,
            composer,
            p_2.x(changed or 1),
            defaultMask
        )
    }
}
