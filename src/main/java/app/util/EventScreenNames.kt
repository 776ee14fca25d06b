package app.util

import com.selterex.domain.model.event.EventScreen

/** The analytics name of the screen an event came from. */
fun EventScreen.screenName(): String = when (this) {
    EventScreen.Schedule -> "schedule"
    EventScreen.Game -> "game"
    EventScreen.Team -> "team"
    EventScreen.TeamList -> "team_list"
    EventScreen.TeamSchedule -> "team_schedule"
    EventScreen.DeepLink -> "deep_link"
}
