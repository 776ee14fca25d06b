package app.schedule.filter

import a9.TeamLabel
import com.selterex.domain.model.schedule.filter.ScheduleFilter

/**
 * A team row in the schedule filter list.
 */
data class TeamRow(
    /** Stable identifier for the team. */
    val key: String,
    /** Team display label. */
    val teamName: TeamLabel,
    /** Team value represented by the row. */
    val item: ScheduleFilter.Team,
    /** Whether the team is currently selected. */
    val selected: Boolean,
    /** Whether the team is a favorite. */
    val favorite: Boolean,
    /** Logo drawable resource id for the team, or null when there is none. */
    val imageResource: Int?
) : ListItem
