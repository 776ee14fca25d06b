/*
 * Builds the home and away player-stat lists for a game screen and publishes them through a state
 * flow. The state starts with both team names and loading set to true, and every emission of the
 * provider's game flow rebuilds it from scratch in updateState. updateState first tries the
 * sectioned player stats, where each stat category per team becomes list items plus horizontally
 * scrolling rows. If neither team yields anything, it falls back to flat per-team row lists, which
 * buildOverflowRows splits into fixed left-column items and scrolling value rows.
 */
package com.selterex.app.viewmodel.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selterex.app.provider.GameInstanceProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.adapter.ListItem
import com.selterex.app.ui.stats.overflow.HorizontalOverflowDataAdapter
import com.selterex.app.ui.stats.overflow.OverflowItems
import com.selterex.app.ui.views.ThemeStyle
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.stats.PlayerStatRow
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import mappers.TeamFormatter

class GamePlayerStatsViewModel(
    private val gameProvider: GameInstanceProvider,
    private val teamProvider: TeamProvider,
    private val appConfigProvider: AppConfigProvider,
    private val themeProvider: ThemeProvider
) : ViewModel() {

    /**
     * Reads the provider's current value on every access instead of caching it, so each step of
     * updateState sees the newest game.
     */
    private val game: Game get() = gameProvider.game.value

    /**
     * Team names are filled in right away so the screen can show them while loading is still true,
     * before the first emission reaches updateState.
     */
    private val mutableState = MutableStateFlow(
        GamePlayerStatsState(
            homeName = getTeamName(game.homeId),
            awayName = getTeamName(game.awayId),
            loading = true,
        )
    )
    val stateFlow: StateFlow<GamePlayerStatsState> = mutableState.asStateFlow()

    /**
     * Computed on each read, so it follows the theme provider rather than a value captured at
     * construction.
     */
    val theme: ThemeStyle get() = themeProvider.createCheckableTint()

    /**
     * Plain mutable field kept outside the state flow, so changing it emits nothing to collectors.
     */
    var selectedIndex: Int = 0

    val emptyMessage: Int get() = when {
        gameProvider.isGameInProgress -> R.string.game_empty_player_stats_college
        gameProvider.isGameInProgress -> R.string.empty_string
        else -> R.string.game_empty_player_stats
    }

    /**
     * flowOn moves the upstream onEach, and so updateState, onto Dispatchers.Default, and launchIn
     * ties collection to viewModelScope so it stops when the view model is cleared.
     */
    init {
        gameProvider.game
            .onEach { updateState() }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    /**
     * Each header row opens a new section: its first value becomes a left-column title and the
     * rest become a scrolling header, while player rows up to the next header are grouped into one
     * RowItem. Example: [H(Name,Yds,TD), P1, P2, H(Name,Rec), P3] gives items Header, Row, Row,
     * Header, Row and adapter rows HeaderItem(0), RowItem(0, two rows), HeaderItem(1), RowItem(1,
     * one row).
     */
    private fun buildOverflowRows(rows: List<PlayerStatRow>): Pair<List<OverflowItems.Item>, List<HorizontalOverflowDataAdapter.Item>>? {
        val items = mutableListOf<OverflowItems.Item>()
        val adapterRows = mutableListOf<HorizontalOverflowDataAdapter.Item>()
        var valueRows = mutableListOf<List<String>>()
        // Starts at -1 so the first header raises it to 0; player rows that come before any header
        // are tagged -1.
        var sectionIndex = -1

        rows.forEach { row ->
            if (row.isHeader) {
                // A header row closes the value rows collected for the previous section
                if (valueRows.isNotEmpty()) {
                    // Copies the list before the variable is pointed at a fresh one for the next
                    // section.
                    adapterRows.add(HorizontalOverflowDataAdapter.RowItem(valueRows.toList(), sectionIndex))
                    valueRows = mutableListOf()
                }

                sectionIndex += 1

                val headers = row.values
                // A header with null values still advances the section index but adds no item or
                // header row.
                if (headers != null) {
                    items.add(OverflowItems.Header(headers.firstOrNull() ?: ""))
                    // A header with a single value gets a left-column title but no scrolling
                    // header row.
                    if (headers.size > 1) {
                        adapterRows.add(HorizontalOverflowDataAdapter.HeaderItem(headers.subList(1, headers.size), sectionIndex, null))
                    }
                }
            } else {
                val legacy = row.playerLegacy
                val name = legacy?.name ?: ""
                // Skips null parts, so position "QB" with no number gives "QB", and both null
                // gives an empty subtitle.
                val sub = listOfNotNull(legacy?.position, legacy?.number).joinToString(" • ")
                items.add(OverflowItems.Row(name, sub))

                // Null values become an empty row so every left-column player row still has a
                // matching value row.
                valueRows.add(row.values ?: emptyList())
            }
        }

        // Flushes the last section, which has no following header to close it.
        if (valueRows.isNotEmpty()) {
            adapterRows.add(HorizontalOverflowDataAdapter.RowItem(valueRows, sectionIndex))
        }

        // Returning null makes the caller leave that team's lists as the state constructor set
        // them.
        if (items.isEmpty()) return null

        return items to adapterRows
    }

    private fun updateState() {
        var state = GamePlayerStatsState(
            homeName = getTeamName(game.homeId),
            awayName = getTeamName(game.awayId),
            loading = false,
        )
        val playerStats = game.boxscore?.playerStats

        if (!playerStats.isNullOrEmpty()) {
            val awayItems = mutableListOf<ListItem>()
            val awayRows = mutableListOf<HorizontalOverflowDataAdapter.Item>()
            val homeItems = mutableListOf<ListItem>()
            val homeRows = mutableListOf<HorizontalOverflowDataAdapter.Item>()

            // Each team has its own section counter, which advances only for categories where that
            // team has players. Example: passing (both teams), rushing (home only), receiving
            // (both) gives away indices 0, 1 and home indices 0, 1, 2.
            var awayIndex = 0
            var homeIndex = 0

            for (stats in playerStats) {
                stats.awayPlayers
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { players ->
                        val label = stats.label
                        val headers = stats.headers

                        GameViewModel.buildStatsSections(label, headers, players, awayIndex, null).let { (sections, rows) ->
                            awayItems += sections
                            awayRows += rows
                        }
                        awayIndex += 1
                    }

                stats.homePlayers
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { players ->
                        GameViewModel.buildStatsSections(stats.label, stats.headers, players, homeIndex, null).let { (sections, rows) ->
                            homeItems += sections
                            homeRows += rows
                        }
                        homeIndex += 1
                    }
            }

            // Publishes and returns only if at least one side produced items; otherwise control
            // falls through to the per-team rows even though playerStats was non-empty.
            if (homeItems.isNotEmpty() || awayItems.isNotEmpty()) {
                mutableState.value = state.copy(
                    homeItems = homeItems,
                    homeRows = homeRows,
                    awayItems = awayItems,
                    awayRows = awayRows,
                    homeName = getTeamName(game.homeId),
                    awayName = getTeamName(game.awayId),
                )
                return
            }
        }

        // Fall back to the per-team stat rows when no sectioned player stats are present
        val homeDetailedStats = game.boxscore?.homePlayerStats
        val awayDetailedStats = game.boxscore?.awayPlayerStats

        if (!homeDetailedStats.isNullOrEmpty()) {
            buildOverflowRows(homeDetailedStats)?.let { (items, rows) ->
                state = state.copy(
                    homeItems = items,
                    homeRows = rows,
                    homeName = getTeamName(game.homeId),
                    awayName = getTeamName(game.awayId),
                )
            }
        }

        if (!homeDetailedStats.isNullOrEmpty()) {
            buildOverflowRows(homeDetailedStats)?.let { (items, rows) ->
                state = state.copy(
                    homeItems = items,
                    homeRows = rows,
                    homeName = getTeamName(game.homeId),
                    awayName = getTeamName(game.awayId),
                )
            }
        }

        // Each side is converted on its own, so one team can have rows while the other keeps the
        // constructor's values.
        if (!awayDetailedStats.isNullOrEmpty()) {
            buildOverflowRows(awayDetailedStats)?.let { (items, rows) ->
                state = state.copy(
                    awayItems = items,
                    awayRows = rows,
                    homeName = getTeamName(game.homeId),
                    awayName = getTeamName(game.awayId),
                )
            }
        }

        // Published even when no source had data, so loading still ends and the view can show
        // emptyMessage.
        mutableState.value = state
    }

    /**
     * Formats the name using the configured name mode; a team id the provider doesn't know yields
     * an empty string.
     */
    private fun getTeamName(teamId: Int): String {
        return teamProvider.getTeam(teamId)?.let {
            TeamFormatter.formatName(it, appConfigProvider.getTeamNameMode())
        } ?: ""
    }
}
