/*
 * Re-calls ScheduleRightStatusText with plain text, a color held as a Long, an optional font
 * weight and the captured flag words.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

private class ScheduleRightStatusTextComposable(
    private val text: String,
    private val modifier: Modifier,
    private val color: Long,
    private val fontWeight: FontWeight?,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * color is forwarded as the raw Long it was stored as, and fontWeight may be null; defaults
     * passes through while changed has its lowest bit set.
     */
    override fun invoke(composer: Composer, key1: Int) =
        ScheduleRightStatusText(
            modifier = modifier,
            text = text,
            color = color,
            fontWeight = fontWeight,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            defaults = defaults,
        )
}
