/*
 * Reacts to list scroll reports by collapsing or expanding the calendar on the view model.
 */
package com.selterex.app.compose.screen.schedule

import androidx.compose.ui.geometry.Offset

class ScheduleScrollReference(private val viewModel: ScheduleViewModel) : (Offset, Boolean, Int) -> Unit {
    override fun invoke(p1: Offset, p2: Boolean, p3: Int) {
        val offset = p1
        val isTeamFavoritesBannerVisible = p2
        val resultSource = p3
        val viewModel = viewModel
        val uiState = viewModel.uiState
        // Any source other than 2 only expands a collapsed calendar and never collapses it.
        if (resultSource != 2) {
            val listState = uiState.value.calendar
            if (listState.collapsed) {
                viewModel.setCalendarCollapsed(false)
            }
        } else if (uiState.value.list.calendarBar != null) {
            // Collapse or expand the calendar once the vertical scroll passes 10 pixels
            if (isTeamFavoritesBannerVisible && !uiState.value.calendar.collapsed && offset.y < -10f) {
                // Collapsing also needs the banner flag to be true; offsets between -10 and 10,
                // such as -5, leave the state unchanged.
                viewModel.setCalendarCollapsed(true)
            } else if (uiState.value.calendar.collapsed && offset.y > 10f) {
                viewModel.setCalendarCollapsed(false)
            }
        }
    }
}
