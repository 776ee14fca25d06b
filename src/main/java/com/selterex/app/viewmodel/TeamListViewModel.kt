/*
 * Builds the searchable team list for the team screen and publishes it through uiState. App
 * notifications and search query changes each call updateTeams on the Default dispatcher.
 * updateTeams fetches and sorts teams into the teams cache when that cache is empty or a re-sort
 * is requested, then filters by the query and maps each team to an adapter item with logo, alarm,
 * favorite and ticket data. The sort nests three comparators: favorites first, then teams with
 * enabled alarms, then formatted name.
 */
package com.selterex.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.MessageData
import com.selterex.app.provider.MessageProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.team.TeamListAdapter
import com.selterex.app.ui.views.AlarmState
import com.selterex.app.ui.views.FavoriteState
import com.selterex.domain.model.team.Team
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.AppNotificationSource
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TeamProvider
import repository.AlarmRepository
import repository.LeagueRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.IntentUtils
import formatter.TeamFormatter
import java.util.Locale

class TeamListViewModel(
    private val teamProvider: TeamProvider,
    private val teamFavorites: TeamFavorites,
    private val alarmRepository: AlarmRepository,
    private val leagueRepository: LeagueRepository,
    private val appConfigProvider: AppConfigProvider,
    private val settingsProvider: SettingsProvider,
    private val resourceProvider: ResourceProvider,
    private val themeProvider: ThemeProvider,
    appNotification: AppNotificationSource,
    messageProvider: MessageProvider
) : ViewModel() {

    private val searchQuery = MutableStateFlow("")
    /**
     * Starts with only the theme set; updateTeams fills in the item list.
     */
    private val mutableUiState = MutableStateFlow(TeamListState(uiTheme = themeProvider.getUiTheme()))

    val uiState = mutableUiState.asStateFlow()
    val messages = messageProvider.getMessages()

    /**
     * Cached sorted teams, reused across updates so that searching does not refetch or resort
     * them.
     */
    private var teams = emptyList<Team>()

    init {
        appNotification
            .notifications
            .onEach { updateTeams(sortTeams = false) }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)

        // A StateFlow hands its current value to a new collector, so this fires once at start with
        // the empty query and builds the first list; an equal repeated query is not emitted again.
        searchQuery
            .onEach { updateTeams(sortTeams = false) }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    private fun formatTeamName(team: Team) = TeamFormatter.format(team, appConfigProvider.getTeamNameFormat())

    private suspend fun updateTeams(sortTeams: Boolean) {
        withContext(Dispatchers.Default) {
            // Later favorite or alarm changes refresh each item's states but keep the earlier
            // order unless sortTeams is true.
            if (teams.isEmpty() || sortTeams) {
                // Favorites first, then teams with alarms, then by name
                teams = teamProvider
                    .getTeams()
                    .sortedWith(
                        TeamNameComparator(
                            AlarmComparator(
                                FavoriteComparator(
                                    this@TeamListViewModel
                                ), this@TeamListViewModel
                            ), this@TeamListViewModel
                        )
                    )
            }

            // setSearchQuery already lowercases, but trimming happens only here, so "  Ab "
            // becomes "ab".
            val query = searchQuery.value.lowercase(Locale.ROOT).trim()

            val items = teams
                .filter {
                    if (query.isBlank()) {
                        true
                    } else {
                        // A team matches if any of the three lowercased fields contains the query
                        // as a substring.
                        formatTeamName(it).lowercase(Locale.ROOT).contains(query) ||
                                it.shortName.lowercase(Locale.ROOT).contains(query) ||
                                it.nickname.lowercase(Locale.ROOT).contains(query)
                    }
                }
                .map {
                    TeamListAdapter.TeamItem(
                        it.id,
                        formatTeamName(it),
                        if (settingsProvider.isShowLogos()) resourceProvider.getLogoResource(it) else null,
                        AlarmState(it.alarmId, alarmRepository.isAlarmEnabled(it.alarmId), false),
                        FavoriteState(teamFavorites.isFavoriteTeam(it), false),
                        IntentUtils.createTicketIntent(it, leagueRepository.getLeague()),
                        themeProvider.getUiTheme()
                    )
                }

            // copy with one positional argument replaces the first constructor field and keeps the
            // rest, such as uiTheme.
            mutableUiState.value = uiState.value.copy(items)
        }
    }

    fun toggleFavorite(id: Int) {
        // An id with no matching team is ignored; the toggle itself runs as a coroutine in
        // viewModelScope.
        teamProvider.getTeam(id)?.let { team ->
            viewModelScope.launch {
                teamFavorites.toggleFavorite(team)
            }
        }
    }

    fun setSearchQuery(search: String) {
        searchQuery.value = search.lowercase(Locale.ROOT)
    }

    fun release() {
    }

    private class FavoriteComparator(private val model: TeamListViewModel) : Comparator<Team> {
        /**
         * The arguments are swapped because false sorts before true, so a favorite compares as
         * smaller and comes first.
         */
        override fun compare(first: Team, second: Team) =
            compareValues(model.teamFavorites.isFavoriteTeam(second), model.teamFavorites.isFavoriteTeam(first))
    }

    private class AlarmComparator(private val base: Comparator<Team>, private val model: TeamListViewModel) : Comparator<Team> {
        override fun compare(first: Team, second: Team): Int {
            // The wrapped comparator decides first; alarm state only breaks its ties, with enabled
            // alarms first through the same swapped order.
            var comparison = base.compare(first, second)

            if (comparison == 0) {
                comparison = compareValues(
                    model.alarmRepository.isAlarmEnabled(second.alarmId),
                    model.alarmRepository.isAlarmEnabled(first.alarmId)
                )
            }

            return comparison
        }
    }

    private class TeamNameComparator(private val base: Comparator<Team>, private val model: TeamListViewModel) : Comparator<Team> {
        override fun compare(first: Team, second: Team): Int {
            var comparison = base.compare(first, second)

            if (comparison == 0) {
                // This is the last tiebreak, using plain String order, which is case-sensitive, on
                // the same formatted name the list shows.
                comparison = compareValues(
                    model.formatTeamName(first),
                    model.formatTeamName(second)
                )
            }

            return comparison
        }
    }
}
