/*
 * Zero-argument tap handler that passes the captured day's gameIds list to onDayTap exactly as it
 * is, including when that list is empty.
 */
package com.selterex.app.compose.screen.team.schedule

import kotlin.jvm.internal.Lambda

internal class CalendarWeekDayTap(
    private val onDayTap: (List<Int>) -> Unit,
    private val day: CalendarDay
) : () -> Unit, Lambda<Unit>(0) {
    override fun invoke() = onDayTap(day.gameIds)
}
