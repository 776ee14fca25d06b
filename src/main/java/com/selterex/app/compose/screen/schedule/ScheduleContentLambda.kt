/*
 * Draws ScheduleContent from the UI state's list and calendar collapse flag, wiring every callback
 * to a reference object bound to the view model.
 */
package com.selterex.app.compose.screen.schedule

import androidx.compose.runtime.Composer

class ScheduleContentLambda(
    private val state: ScheduleUiState,
    private val viewModel: ScheduleViewModel
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // Skips only when the flags masked with 0xb (bits 1, 2 and 8) equal 2 and the composer is
        // skipping.
        if ((p2 as Number).toInt() and 0xb == 2 && composer.skipping) composer.skipToGroupEnd() else {
            ScheduleContent(
                state.list,
                state.calendar.collapsed,
                ScheduleGameTapReference(viewModel),
                ScheduleAlarmTapReference(viewModel),
                ScheduleCalendarTapReference(viewModel),
                ScheduleTeamBannerTapReference(viewModel),
                ScheduleClearFiltersReference(viewModel),
                ScheduleScrollReference(viewModel),
                composer,
                0
            )
        }
        return Unit
    }
}
