/*
 * Draws a weather icon as inline text content: each call shows an Icon whose image comes from
 * IconPainters for the stored weather's icon and whose tint is read from AppThemeLocal. The id
 * argument is not used.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import com.selterex.app.compose.screen.schedule.ScheduleWeather
import com.selterex.app.compose.theme.AppThemeLocal
import icons.IconPainters

private class ScheduleWeatherInlineContent(
    private val weather: ScheduleWeather,
) : (String, Composer, Int) -> Unit {
    override fun invoke(_id: String, composer: Composer, changed: Int) {
        // Draw unless nothing changed and the composer may skip this group
        if ((changed and 0x51) != 0x10 || !composer.skipping) {
            Icon(
                imageVector = IconPainters.painter(weather.icon, composer),
                contentDescription = "",
                modifier = null,
                tint = composer.consume(AppThemeLocal).colors.iconTint,
                composer = composer,
                changed = 0x38,
                defaults = 4,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
