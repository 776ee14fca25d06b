package app.leaders

import kotlinx.collections.immutable.ImmutableList

/** A row of a stat-leaders list; [id] is its lazy-list key. */
sealed interface LeaderItem {
    val id: String
}

/** The rows of a stat-leaders list, in order. */
typealias ItemList = ImmutableList<LeaderItem>

/** Opens a player's details from a leader row. */
data class PlayerLink(val playerId: String, val teamId: Int)

/** A stat's title ("Passing Yards") with its qualifying condition, if any. */
data class BigHeaderItem(override val id: String, val label: String, val condition: String?) : LeaderItem

/** The column header above player rows: the stat's abbreviation. */
data class PlayerHeaderItem(override val id: String, val abbreviation: String) : LeaderItem

/** The column header above team rows: the stat's abbreviation. */
data class TeamHeaderItem(override val id: String, val abbreviation: String) : LeaderItem

/** One player's rank and value in a stat; [showIcon] marks the top row. */
data class PlayerLeaderTable(
    override val id: String,
    val rank: String,
    val name: String,
    val stat: String,
    val info: String,
    val teamAbbreviation: String,
    val teamDetails: String,
    val logo: Int?,
    val showIcon: Boolean,
    val headshot: String?,
    val playerLink: PlayerLink?,
    val teamId: Int?,
) : LeaderItem

/** One team's rank and value in a stat; [showIcon] marks the top row. */
data class TeamBririRo(
    override val id: String,
    val rank: String,
    val name: String,
    val stat: String,
    val teamAbbreviation: String,
    val teamDetails: String,
    val logo: Int?,
    val showIcon: Boolean,
    val teamId: Int?,
) : LeaderItem

/** "View top N" / "View all" under a stat cut to its first rows: opens stat [statIndex] of tab [sectionIndex]. */
data class FooterItem(val sectionIndex: Int, val statIndex: Int, override val id: String, val text: String) : LeaderItem
