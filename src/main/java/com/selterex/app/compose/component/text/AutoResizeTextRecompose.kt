/*
 * Stores the arguments of one AutoResizeText call and, when invoked with a composer, makes that
 * call again with them.
 */
package com.selterex.app.compose.component.text

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import kotlin.jvm.internal.Lambda

/**
 * The fields are passed to AutoResizeText by position in declaration order, and changed and
 * defaultMask fill its final two flag parameters.
 */
internal class AutoResizeTextRecompose(
    private val modifier: Modifier,
    private val text: AnnotatedString,
    private val textAlign: TextAlign,
    private val fontSize: TextUnit,
    private val fontWeight: FontWeight?,
    private val color: Color,
    private val maxLines: Int,
    private val changed: Int,
    private val defaultMask: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * The incoming changedFlags is unused, so repeated invocations always forward the same stored
     * flags.
     */
    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // The stored changed value goes through updateChangedFlags with bit 0 set. defaultMask is passed as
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
            updateChangedFlags(changed or 1),
            defaultMask
        )
    }
}
