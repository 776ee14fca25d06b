package app.picker

import app.scores.AppStrings
import java.time.LocalDate
import kotlinx.collections.immutable.toImmutableList

/** One entry per game day; [date] is selected (the first day when it has no games). */
fun dayPicker(days: List<LocalDate>, date: LocalDate, resources: AppStrings): PickerState =
    PickerState(
        days.map { PickerItem(it.toString(), resources.formatRelativeShortDate(it), it.dayOfMonth.toString()) }.toImmutableList(),
        days.indexOf(date).coerceAtLeast(0),
    )
