package app.schedule.filter

import com.selterex.domain.model.schedule.filter.ScheduleFilter

/**
 * A selectable filter row.
 */
data class FilterRow(
    /** Stable identifier for the filter key. */
    val key: String,
    /** User-visible label. */
    val label: String,
    /** The filter represented by the row. */
    val item: ScheduleFilter,
    /** Whether the filter is currently selected. */
    val selected: Boolean
) : ListItem {
    /**
     * Same fields as the generated toString, under the shorter name "Row".
     */
    override fun toString(): String = "Row(key=$key, label=$label, item=$item, selected=$selected)"
}
