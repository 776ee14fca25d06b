/*
 * Keeps every argument of the TableRowText overload that takes a plain String, so that invoke can
 * repeat the call with whatever composer it is given.
 */
package com.selterex.app.compose.component.table

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import kotlin.jvm.internal.Lambda

// Restarts the plain-text TableRowText when its scope is recomposed
internal class TableRowTextLambda(
    private val modifier: Modifier,
    private val text: String,
    private val textAlign: TextAlign,
    private val fontWeight: FontWeight?,
    private val color: Color,
    private val changed: Int,
    private val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // Because text is a String here, Kotlin overload resolution picks the plain-text
        // TableRowText. defaultFlags is forwarded without change.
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
