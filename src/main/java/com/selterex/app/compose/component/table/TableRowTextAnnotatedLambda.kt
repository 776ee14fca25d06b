/*
 * Captures every argument of the TableRowText overload that takes an AnnotatedString, including
 * its modifier, alignment, optional font weight and color, so that invoke can call it again on a
 * new composer.
 */
package com.selterex.app.compose.component.table

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight

import kotlin.jvm.internal.Lambda

// Restarts the annotated-text TableRowText when its scope is recomposed
internal class TableRowTextAnnotatedLambda(
    private val modifier: Modifier,
    private val text: AnnotatedString,
    private val textAlign: TextAlign,
    private val fontWeight: FontWeight?,
    private val color: Color,
    private val changed: Int,
    private val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // Arguments go back in constructor order, and a null fontWeight stays null. The changed
        // flags gain the lowest bit and pass through updateChangedFlags, while defaultFlags is
        // passed exactly as stored.
        TableComposables.TableRowText(
            modifier,
            text,
            textAlign,
            fontWeight,
            color,
            `$composer`,
            updateChangedFlags(changed or 1),
            defaultFlags,
        )
    }
}
