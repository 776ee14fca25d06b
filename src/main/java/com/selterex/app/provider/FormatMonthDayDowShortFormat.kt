/*
 * Produces a date formatter showing the abbreviated weekday, abbreviated month and day, using
 * Android's best pattern for the current locale.
 */
package com.selterex.app.provider

import android.text.format.DateFormat
import com.selterex.app.compose.screen.schedule.currentLocale
import java.time.format.DateTimeFormatter

internal class FormatMonthDayDowShortFormat(
    private val provider: ResourceProvider,
) : () -> DateTimeFormatter {

    /**
     * The pattern is recomputed on each call, so it follows the current locale.
     */
    override fun invoke(): DateTimeFormatter = DateTimeFormatter.ofPattern(
        DateFormat.getBestDateTimePattern(provider.context.currentLocale(), "EEE MMM d"),
    )
}
