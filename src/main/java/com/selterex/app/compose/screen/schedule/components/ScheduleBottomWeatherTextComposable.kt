/*
 * Keeps a ScheduleWeather and the changed flags so that ScheduleBottomWeatherText can be called
 * again with them on any Composer.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import com.selterex.app.compose.screen.schedule.ScheduleWeather

private class ScheduleBottomWeatherTextComposable(
    private val weather: ScheduleWeather,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * key1 is not read; changed or 1 goes through updateChangedFlags.
     */
    override fun invoke(composer: Composer, key1: Int) =
        ScheduleBottomWeatherText(
            weather = weather,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
}
