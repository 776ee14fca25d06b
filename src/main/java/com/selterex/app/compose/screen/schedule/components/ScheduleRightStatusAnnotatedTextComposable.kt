/*
 * Re-calls ScheduleRightStatusText with an AnnotatedString, a modifier and an optional font
 * weight, keeping both flag words for the repeated call.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight

private class ScheduleRightStatusAnnotatedTextComposable(
    private val text: AnnotatedString,
    private val modifier: Modifier,
    private val fontWeight: FontWeight?,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * This call passes no color argument; fontWeight may be null and goes on unchanged, and a
     * changed value of 0x30 reaches updateChangedFlags as 0x31.
     */
    override fun invoke(composer: Composer, key1: Int) =
        ScheduleRightStatusText(
            modifier = modifier,
            text = text,
            fontWeight = fontWeight,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            defaults = defaults,
        )
}
