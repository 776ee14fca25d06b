package app.teamlist

import com.selterex.app.model.TeamName
import merch.ApparelState
import merch.TicketState
import teamstatus.AlarmStatus
import team.screen.FavoriteState

/**
 * Presentation model for one row of the team list.
 */
data class Item(
    val teamId: Int,
    val teamName: TeamName,
    val logoResource: Int?,
    val alarmState: AlarmStatus,
    val favoriteState: FavoriteState,
    val ticketState: TicketState?,
    val apparelState: ApparelState?,
    val showApparel: Boolean,
)
