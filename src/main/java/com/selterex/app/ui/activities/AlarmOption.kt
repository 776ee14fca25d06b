/*
 * Maps an alarm lead time in minutes to one of four fixed options and builds a localized label for
 * each; fromMinutes turns a stored minute count back into an option.
 */
package com.selterex.app.ui.activities

import android.content.res.Resources
import com.sports.schedules.football.ncaa.R

enum class AlarmOption(val minutes: Int) {
    Start(0),
    Minutes10(10),
    Minutes30(30),
    Hour(60);

    fun getLabel(resources: Resources) = when (this) {
        Start -> resources.getString(R.string.at_game_start)
        Minutes10, Minutes30 -> minutes.toString() + " " + resources.getQuantityString(
            R.plurals.minutes,
            minutes
        ) + " " + resources.getString(R.string.before_game_start)
        // The count is fixed at 1 rather than taken from minutes, so the label reads one hour
        // instead of 60 minutes.
        Hour -> "1 " + resources.getQuantityString(
            R.plurals.hours,
            1
        ) + " " + resources.getString(R.string.before_game_start)
    }

    companion object {
        fun fromMinutes(minutes: Int) = when (minutes) {
            0 -> Start
            30 -> Minutes30
            60 -> Hour
            else -> Minutes10
        }
    }
}
