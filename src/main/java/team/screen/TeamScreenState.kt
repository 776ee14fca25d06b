package team.screen

import a9.TeamLabel
import androidx.compose.ui.graphics.Brush
import kotlinx.collections.immutable.ImmutableList
import team.ui.ApparelState
import team.ui.SummarySlot
import team.ui.TabItem
import team.ui.TicketState

/**
 * The team page's header and top bar: the team colours ([key] as a colour value, [primaryColor]
 * as a brush), name, rank and seed, logo, tab labels, subtitle and record lines, and the ticket,
 * apparel, alarm and favourite icons.
 */
data class TeamScreenState(
    val key: Long,
    val primaryColor: Brush?,
    val logoRes: TeamLabel?,
    val rank: String?,
    val seed: String?,
    val logo: Int?,
    val tabs: ImmutableList<TabItem>,
    val subtitle: String,
    val isTopBarCollapsed: Boolean,
    val record: String?,
    val summary: SummarySlot,
    val ticketState: TicketState?,
    val apparelState: ApparelState?,
    val alarmState: AlarmState?,
    val favoriteState: FavoriteState?,
    val onBack: () -> Unit,
    val onToggleTopBarCollapse: () -> Unit,
)
