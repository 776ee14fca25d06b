package app.schedule.filter

import kotlinx.collections.immutable.ImmutableList

/**
 * The state of the schedule filter.
 */
data class ScheduleFilterState(
    /** The rows of the filter list. */
    val items: ImmutableList<ListItem>,
    /** Whether team logos are shown. */
    val showingImages: Boolean
)
