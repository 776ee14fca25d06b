package com.selterex.app.compose.component.bar

import androidx.compose.runtime.Immutable

/** One entry of the calendar bar (a week or a day): its list key [id] and the [title] shown. */
@Immutable
data class CalendarItem(val id: String, val title: String)

/** The calendar bar's entries and the index of the selected one. */
@Immutable
data class CalendarState(val items: List<CalendarItem>, val selectedIndex: Int)
