package app.lines.ui

import androidx.annotation.StringRes
import app.callback.ButtonBarState
import app.collections.ItemList

/** A line value and, on a second line, its price (the odds); [detail] may be missing. */
data class LineCell(val text: String, val detail: String?)

/** A team's current lines of the selected scope, one cell per column: team and moneyline, spread, total. */
data class CurrentLinesSection(val key: String, val cells: ItemList<LineCell>) : ListItem

/** A card with a title: the game's list odds, or the heading of a team's previous games. */
data class PanelItem(val title: String) : ListItem

/** One previous game of a team (or of the two teams), as one line. */
data class RecordRow(val key: String, val label: String) : ListItem

/** The lines table's header: the scope's name over the teams, then the spread and total columns. */
data class TeamsHeaderItem(val name: String, val spread: String, val total: String) : ListItem

/** The markets a line is offered in. */
enum class BettingMarket { Spread, Moneyline, Total }

/**
 * The odds tab: the lines of the selected scope ([lines]), the previous games ([games]), the
 * message when there are neither, and the scope buttons when the game has lines for several scopes.
 */
data class OddsUiState(
    val lines: ItemList<ListItem>?,
    val games: ItemList<ListItem>?,
    @StringRes val emptyMessage: Int?,
    val scopeOptions: ButtonBarState?,
) {
    private val rows: List<ListItem> = lines.orEmpty() + games.orEmpty()

    /** The list's rows: the lines first, then the previous games. */
    fun rows(): List<ListItem> = rows
}
