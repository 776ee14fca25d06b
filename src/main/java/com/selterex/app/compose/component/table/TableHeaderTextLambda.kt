/*
 * Replays one TableHeaderText call: the captured modifier, text, alignment, optional font weight
 * and defaults mask go back to TableHeaderText with the Composer supplied to invoke.
 */
package com.selterex.app.compose.component.table

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.font.FontWeight
import kotlin.jvm.internal.Lambda

internal class TableHeaderTextLambda(
    private val modifier: Modifier,
    private val text: String,
    private val textAlign: TextAlign,
    private val fontWeight: FontWeight?,
    private val changed: Int,
    private val defaults: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int): Unit {
        // fontWeight may be null and is passed through as null; the changed mask gets bit value 1
        // set first, so 6 becomes 7.
        return TableHeaderText(
            modifier,
            text,
            textAlign,
            fontWeight,
            p1,
            updateChangedFlags(changed or 1),
            defaults,
        )
    }
}
