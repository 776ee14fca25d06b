package app.teamlist

import a9.TeamLabel
import team.screen.AlarmState
import team.screen.FavoriteState
import team.ui.ApparelState
import team.ui.TicketState

/**
 * Presentation model for one row of the team list.
 */
data class Item(
    val teamId: Int,
    val teamName: TeamLabel,
    val logoResource: Int?,
    val alarmState: AlarmState,
    val favoriteState: FavoriteState,
    val ticketState: TicketState?,
    val apparelState: ApparelState?,
    val showApparel: Boolean,
) {
    /** The row's key in the lazy list (one row per team). */
    val key: Int get() = teamId
}
