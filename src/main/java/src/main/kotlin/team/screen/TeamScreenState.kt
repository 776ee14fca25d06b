/*
 * Holds everything the team screen renders as one immutable ScreenState value: team colors, logo,
 * name, rank, seed and info text, the title and collapsed flag, tab items with pager state,
 * optional ticket, apparel, alarm and favorite states, and the tap callbacks.
 */
package team.screen

import callbacks.Action
import collections.ItemList
import graphics.ColorValue
import pager.PagerState
import shop.ApparelState
import shop.TicketState
import a9.TeamLabel

internal data class Team(
    val teamColor: ColorValue,
    val teamSecondaryColor: ColorValue?,
    val teamLogoResource: Int?,
    val teamName: TeamLabel?,
    val teamRank: String?,
    val teamSeed: String?,
    val title: String,
    val collapsed: Boolean,
    val info: String?,
    val tabs: ItemList,
    val pagerState: PagerState,
    val ticketState: TicketState?,
    val apparelState: ApparelState?,
    val alarmState: AlarmState?,
    val favoriteState: FavoriteState?,
    val onFavoriteTap: Action,
    val onToggleCollapse: Action,
) : ScreenState
