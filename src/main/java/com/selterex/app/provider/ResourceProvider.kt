/*
 * Gives view models one object for strings and for date and time texts. Each method forwards to
 * the wrapped AppStrings, and some pairs under two names return the same result.
 */
package com.selterex.app.provider

import android.content.Context
import android.content.res.Resources
import app.scores.AppStrings
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Locale

/** Strings and date/time texts for the view models, from the app's [AppStrings]. */
class ResourceProvider(val strings: AppStrings) {
    val context: Context get() = strings.context
    val resources: Resources get() = strings.resources

    fun getString(resId: Int, vararg formatArgs: Any): String = strings.getFormattedString(resId, *formatArgs)

    fun formatString(resId: Int, vararg formatArgs: Any): String = strings.getFormattedString(resId, *formatArgs)

    /** Today/tomorrow/yesterday, else the full date. */
    fun formatDate(date: LocalDate): String = strings.formatRelativeDate(date)

    fun formatShortDate(date: LocalDate): String = strings.formatShortDate(date)

    /**
     * Goes to formatFullDate, not formatRelativeDate, so it never gives the relative words that
     * formatDate can.
     */
    fun asNonRelativeDate(date: LocalDate): String = strings.formatFullDate(date)

    /** In the device's 12/24-hour setting. */
    fun formatTime(date: LocalDateTime): String = AppStrings.formatTime(strings, date)

    fun asTime(time: LocalDateTime): String = AppStrings.formatTime(strings, time)

    /**
     * Index 0 is the first entry of the configuration's locale list, the same one currentLocale
     * returns for the schedule screens.
     */
    fun getLocale(): Locale = resources.configuration.locales[0]
}
