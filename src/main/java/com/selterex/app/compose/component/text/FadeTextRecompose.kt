/*
 * Captures the arguments of one FadeText call and, when invoked with a composer, calls FadeText
 * again with exactly those values.
 */
package com.selterex.app.compose.component.text

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.internal.Lambda

/**
 * Arguments go to FadeText by position in this field order, which differs from FadeTextContent's.
 * Any change to FadeText's parameter order must be mirrored in invoke, or values would land in the
 * wrong parameters.
 */
internal class FadeTextRecompose(
    private val text: String,
    private val modifier: Modifier,
    private val fontSize: TextUnit,
    private val fontWeight: FontWeight?,
    private val color: Color,
    private val textAlign: TextAlign?,
    private val maxLines: Int,
    private val lineHeight: TextUnit,
    private val overflow: TextOverflow,
    private val changed: Int,
    private val defaultMask: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * changedFlags is not read, so the stored changed and defaultMask are the only sources of
     * flags.
     */
    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // The stored changed value goes through updateChangedFlags with its lowest bit set. defaultMask is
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
            updateChangedFlags(changed or 1),
            defaultMask
        )
    }
}
