package app.picker

import com.selterex.domain.model.schedule.ScheduleWeek
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/** One entry of the date strip above the list: its [key], its [label] and a [shortLabel]. */
data class PickerItem(val key: String, val label: String, val shortLabel: String)

/** The entries of the date strip and the selected one. */
data class PickerState(val items: ImmutableList<PickerItem>, val selectedIndex: Int)

/** One entry per week; [week] is selected (the first week when it is not in the list). */
fun weekPicker(weeks: List<ScheduleWeek>, week: ScheduleWeek): PickerState =
    PickerState(
        weeks.map { PickerItem(it.weekId, it.name, it.displayShort) }.toImmutableList(),
        weeks.indexOfFirst { it.weekId == week.weekId }.coerceAtLeast(0),
    )
