/*
 * Builds the schedule list for one team and publishes it as a state flow for the screen. Each
 * reload runs loadSchedule on Dispatchers.Default. It looks up the team and its games, then either
 * only clears the loading flag when there are no games, or has buildSchedule turn the games into
 * header and game items. Reloads come from creation, regained connectivity, schedule notifications
 * and theme changes, and every path writes into the same mutableState.
 */
package com.selterex.app.viewmodel.team

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.team.schedule.ScheduleItemFactory
import com.selterex.app.ui.team.schedule.TeamScheduleAdapter
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.team.Team
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.ScheduleProvider
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.AlarmRepository
import repository.LeagueRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class TeamScheduleViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val scheduleProvider: ScheduleProvider,
    private val teamProvider: TeamProvider,
    private val settingsProvider: SettingsProvider,
    private val appConfigProvider: AppConfigProvider,
    private val teamFavorites: TeamFavorites,
    private val alarmRepository: AlarmRepository,
    private val resourceProvider: ResourceProvider,
    private val themeProvider: ThemeProvider,
    private val leagueRepository: LeagueRepository,
) : ViewModel() {

    /**
     * Team id comes from the "tid" saved-state argument and is -1 when absent; findTeam is still
     * asked to look that value up.
     */
    private val teamId = savedStateHandle.get<Int>("tid") ?: -1

    /**
     * Starts as loading so the screen shows progress until a load finishes; it stays loading if
     * the team is never found.
     */
    private val mutableState = MutableStateFlow(PlaysView(loading = true))
    val state = mutableState.asStateFlow()

    init {
        // Three triggers reload the same schedule: regaining connectivity, any schedule
        // notification or theme change, and one load at creation. The items are built with
        // themeProvider, so a theme change needs a rebuild.
        connectivityObserver.whenBackOnline(viewModelScope) {
            loadSchedule()
        }
        merge(scheduleProvider.getNotifications(), themeProvider.themeFlow)
            .onEach {
                loadSchedule()
            }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)

        viewModelScope.launch {
            loadSchedule()
        }
    }

    private fun findTeam(): Team? {
        return teamProvider.getTeam(teamId)
    }

    private fun buildSchedule(team: Team, games: List<Game>) {

        val items = mutableListOf<TeamScheduleAdapter.Item>()

        // A header goes before the first game of each season phase
        var hasPreseason = false
        var hasRegularSeason = false
        var hasPostSeason = false
        // Each flag lets its header appear once, at the first game of that phase, and the else-if
        // chain adds at most one header per game. For example, phases [pre, pre, regular, post]
        // yield header, game, game, header, game, header, game, which is seven items. A phase that
        // shows up again later in the list gets no second header.
        for (game in games) {
            if (!hasPreseason && game.isPreseason) {
                val string = resourceProvider.getString(R.string.preseason)
                items += TeamScheduleAdapter.HeaderItem(string)
                hasPreseason = true
            }
            else if (!hasRegularSeason && game.isRegularSeason) {
                val string = resourceProvider.getString(R.string.regular_season)
                items += TeamScheduleAdapter.HeaderItem(string)
                hasRegularSeason = true
            }
            else if (!hasPostSeason && game.isPostSeason) {
                val string = resourceProvider.getString(R.string.bowls)
                items += TeamScheduleAdapter.HeaderItem(string)
                hasPostSeason = true
            }
            val item = TeamScheduleAdapter.GameItem(ScheduleItemFactory.create(game, team, teamProvider, settingsProvider, appConfigProvider, resourceProvider, teamFavorites, alarmRepository, themeProvider = themeProvider))
            items += item
        }

        // Replaces the whole list and clears loading in one assignment.
        mutableState.value = PlaysView(items, loading = false)
    }

    private suspend fun loadSchedule() {
        withContext(Dispatchers.Default) {
            // With no team the state is left untouched, so an initial loading flag stays true.
            val team = findTeam() ?: return@withContext
            val games = scheduleProvider.gamesForTeam(teamId)
            if (games.isEmpty()) {
                // An empty schedule keeps whatever items were shown before and only clears
                // loading.
                mutableState.value = mutableState.value.copy(loading = false)
            } else {
                buildSchedule(team, games)
            }
        }
    }
}
