/*
 * Replays a ScheduleHeader call with the captured modifier, text and flag words on a supplied
 * Composer.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * modifier is nullable and reaches ScheduleHeader as it is, null included; the constructor order
 * differs from the call's argument order.
 */
private class ScheduleHeaderComposable(
    private val changed: Int,
    private val defaults: Int,
    private val modifier: Modifier?,
    private val text: String,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, key1: Int) =
        ScheduleHeader(
            modifier = modifier,
            text = text,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            defaults = defaults,
        )
}
