/*
 * Turns a calendar bar tap into a new selection on the view model, then starts onCalendarTapLaunch
 * in the view model's scope.
 */
package com.selterex.app.compose.screen.schedule

import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.screen.game.hasWeeklySchedule
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.launch

class ScheduleCalendarTapReference(private val viewModel: ScheduleViewModel) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        selectCalendarDate(p1)
    }

    fun selectCalendarDate(index: Int) {
        val viewModel = viewModel
        val scheduleService = viewModel.scheduleService
        // Weekly leagues select a week, and others select a month or a day depending on
        // calendarInterval. An index outside the list falls back to the current period: for
        // example, index 5 with three weeks loaded picks weekFor(Instant.now()).
        if (hasWeeklySchedule(viewModel.league)) {
            viewModel.selectedWeek = scheduleService.weeks.value.getOrNull(index) ?: scheduleService.weekFor(Instant.now())
        } else if (viewModel.calendarInterval == ScheduleViewModel.CalendarInterval.Month) {
            viewModel.selectedDate = scheduleService.months().getOrNull(index) ?: scheduleService.dateFor(LocalDate.now())
        } else {
            viewModel.selectedDate = scheduleService.days.value.getOrNull(index) ?: scheduleService.dateFor(LocalDate.now())
        }
        viewModel.viewModelScope.launch { onCalendarTapLaunch(viewModel) }
    }
}
