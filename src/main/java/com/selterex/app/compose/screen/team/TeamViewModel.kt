/*
 * Holds the state of a team screen whose team is found by an id from SavedStateHandle. The league
 * picks the tab list, and init seeds one TeamScreenState with header text, record info, alarm and
 * favorite status, the pager state and tap callbacks. Alarm, favorite and team updates then
 * recompute the header through refreshState. Scroll deltas from the pages toggle the collapsed top
 * bar, page changes are debounced before tracking, and screen create and destroy set and reset the
 * status bar color.
 */
package com.selterex.app.compose.screen.team

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.component.pager.PagerState
import com.selterex.app.compose.lifecycle.BaseViewModel
import com.selterex.app.compose.navigation.ScreenParam
import com.selterex.app.compose.screen.game.indexOfOrNull
import com.selterex.app.compose.screen.game.isAlarmEnabled
import com.selterex.app.ext.model.getColor
import com.selterex.app.ext.model.getGames
import com.selterex.app.ext.model.getLogoRes
import com.selterex.app.ext.model.getNumber
import com.selterex.app.ext.model.getRecord
import com.selterex.app.model.format
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.SystemBarsColorsProvider
import com.selterex.app.provider.TeamResources
import com.selterex.app.provider.ThemeProvider
import com.selterex.domain.model.alarm.getAlarmKey
import com.selterex.domain.model.league.League
import com.selterex.domain.model.team.Team
import com.selterex.domain.repository.AlarmRepository
import com.selterex.domain.repository.ConferenceRepository
import com.selterex.domain.repository.DivisionRepository
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.repository.getConference
import com.selterex.domain.repository.getDivision
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TeamViewEvent
import com.selterex.domain.usecase.Tracker
import com.sports.schedules.football.ncaa.R
import dispatchers.CoroutineContextProvider
import filter.FilterItems
import filter.toFilterItems
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import uistate.AlarmStatus
import uistate.FavoriteState
import uistate.TeamUiState
import uistate.toAlarmItem

class TeamViewModel(
    savedStateHandle: SavedStateHandle,
    private val themeProvider: ThemeProvider,
    private val alarmRepository: AlarmRepository,
    private val resources: ResourceProvider,
    private val appConfig: AppConfig,
    private val teamFavorites: TeamFavorites,
    private val teamRepository: TeamRepository,
    private val divisionRepository: DivisionRepository,
    private val conferenceRepository: ConferenceRepository,
    private val eventTracker: Tracker,
    private val teamResources: TeamResources,
    private val systemBarsColorsProvider: SystemBarsColorsProvider,
    private val tracker: Tracker,
    private val contextProvider: CoroutineContextProvider,
) : BaseViewModel() {

    /**
     * Written only by pageChanged, after its 500 ms debounce completes for that tab.
     */
    private var currentTab: TeamTab? = null

    /**
     * Every team lookup goes through currentTeam with this value, and it is set before init first
     * reads the lazy tabs below.
     */
    private val teamId: Int? = savedStateHandle[ScreenParam.TeamId.key]

    /**
     * Titles are built in teamTabs order, so filter item i and pager page i name the same tab.
     */
    private val tabs: Lazy<FilterItems> = lazy {
        teamTabs.value.map { tab ->
            val titleRes = when (tab) {
                TeamTab.Schedule -> R.string.team_tab_schedule
                TeamTab.Standings -> R.string.team_tab_standings
                TeamTab.Stats -> R.string.team_tab_stats
                TeamTab.PlayerStats -> R.string.team_tab_player_stats
                TeamTab.Roster -> R.string.team_tab_roster
                TeamTab.News -> R.string.team_tab_news
                TeamTab.DepthChart -> R.string.team_tab_depth_chart
            }
            TeamTabItem(resources.getString(titleRes), tab)
        }.toFilterItems()
    }

    /**
     * Branches are tried top to bottom and the first match wins. For example, an NFL team gets six
     * pages with DepthChart second, a WCBB team gets only Schedule, Stats and Standings, and a
     * college team missing from availableNewsTeamIds gets five pages with Roster and no News. The
     * list is computed once, so later repository updates never change the tab set.
     */
    private val teamTabs: Lazy<List<TeamTab>> = lazy {
        when {
            League.isWCBB(currentTeam()?.leagueId) ->
                listOf(TeamTab.Schedule, TeamTab.Stats, TeamTab.Standings)

            League.isWNBA(currentTeam()?.leagueId) ->
                listOf(TeamTab.Schedule, TeamTab.News, TeamTab.Stats, TeamTab.PlayerStats, TeamTab.Standings)

            League.isNFL(currentTeam()?.leagueId) ->
                listOf(
                    TeamTab.Schedule, TeamTab.DepthChart, TeamTab.News, TeamTab.Stats,
                    TeamTab.PlayerStats, TeamTab.Standings,
                )

            // College teams only get a news tab when news is available for them
            League.isCollege(currentTeam()?.leagueId) &&
                !appConfig.currentConfig().availableNewsTeamIds.orEmpty().contains(teamId) ->
                listOf(TeamTab.Schedule, TeamTab.Stats, TeamTab.PlayerStats, TeamTab.Standings, TeamTab.Roster)

            else ->
                listOf(
                    TeamTab.Schedule, TeamTab.News, TeamTab.Stats, TeamTab.PlayerStats,
                    TeamTab.Standings, TeamTab.Roster,
                )
        }
    }

    /**
     * The start page is initialTab's index in teamTabs, or 0 when no tab was passed or no index is
     * found, as with a DepthChart route for a team outside the NFL. This lazy reads initialTab,
     * which is declared below; that works only because the first read happens in init, after
     * initialTab's initializer has run.
     */
    private val pagerState: PagerState by lazy {
        PagerState(
            pages = teamTabs.value.size,
            initialPage = initialTab?.let { teamTabs.value.indexOfOrNull(it) } ?: 0,
        )
    }

    /**
     * A missing argument or a route that matches no TeamTab gives null.
     */
    private val initialTab: TeamTab? = savedStateHandle.get<String>(ScreenParam.TeamTab.key)?.let { route ->
        TeamTab.entries.firstOrNull { it.route == route }
    }

    private val _state: MutableStateFlow<TeamScreenState>
    val state: StateFlow<TeamScreenState>

    init {
        // Each header field re-reads the team through currentTeam. The toolbar title wraps the id:
        // id 12 gives team(12), and a missing id gives team(null) because StringBuilder appends
        // null as that text. The callbacks launch on viewModelScope, so their work stops when the
        // view model is cleared.
        _state = MutableStateFlow(
            TeamScreenState(
                uiState = TeamUiState(
                    themeColor = themeColor(),
                    logoRes = currentTeam()?.getLogoRes(teamResources),
                    title = currentTeam()?.format(appConfig.getLocale(), true),
                    number = currentTeam()?.getNumber()?.toString(),
                    subtitle = subtitle(),
                    isTopBarCollapsed = false,
                    info = teamInfo(),
                    filters = tabs.value,
                    pagerState = pagerState,
                    topBarText1 = currentTeam()?.primaryName(),
                    topBarText2 = currentTeam()?.secondaryName(),
                    alarmStatus = currentTeam()?.getAlarmKey()?.let { alarmKey ->
                        val isAlarmSet = alarmRepository.isAlarmEnabled(alarmKey)
                        AlarmStatus(alarmKey.toAlarmItem(), isAlarmSet, false)
                    },
                    favoriteState = FavoriteState(teamFavorites.of(currentTeam())),

                    onTicketTap = {
                        viewModelScope.launch {
                            val team = currentTeam() ?: return@launch
                            eventTracker.onTicketTap(team, false)
                        }
                    },
                    onApparelTap = {
                        viewModelScope.launch {
                            val team = currentTeam() ?: return@launch
                            eventTracker.onApparelTap(team, false)
                        }
                    },
                    onFavoriteTap = {
                        currentTeam()?.let { team -> viewModelScope.launch { teamFavorites.toggle(team) } }
                    },
                    onScreenCreated = { viewModelScope.launch { onScreenCreatedWork() } },
                    onScreenDestroyed = { viewModelScope.launch { onScreenDestroyedWork() } },
                    onToggleTopBarCollapse = {
                        toggleTopBar(!_state.value.uiState.isTopBarCollapsed)
                    },
                ),
                toolbarTitle = StringBuilder().append("team(").append(teamId).append(")").toString(),
            )
        )
        // state wraps _state as a read-only view, so it is assigned only after _state.
        state = _state.asStateFlow()
        // drop(2) skips the first two emissions of the merged stream, whichever sources send them;
        // later ones are ignored while the team is missing. conflate keeps only the newest pending
        // emission while refreshState runs, and flowOn moves the sources and refreshState onto
        // contextProvider.
        merge(
            alarmRepository.alarms,
            teamFavorites.favorites,
            teamRepository.updates,
        )
            .drop(2)
            .filter { currentTeam() != null }
            .conflate()
            .onEach { refreshState() }
            .flowOn(contextProvider)
            .launchIn(viewModelScope)
    }

    /**
     * Not cached: each call asks the repository again, so every derived value sees the latest team
     * data.
     */
    fun currentTeam(): Team? = teamRepository.getTeam(teamId)

    fun teamInfo(): String =
        currentTeam()?.let { team ->
            var text = ""

            if (team.getRecord().isNotBlank()) {
                text = team.getRecord()
                if (team.getRecord() != "0-0" && team.getRecord() != "0-0-0") {
                    val lastRecordGames = League.lastRecordGames(team.leagueId)
                    if (team.getGames() > lastRecordGames) {
                        team.teamRecord?.lastRecord?.let { lastRecord ->
                            text += "\n$lastRecord Last $lastRecordGames"
                        }
                    }

                    // College and WNBA teams show a conference rank instead of a division rank.
                    if (!League.isCollege(team.leagueId) && !League.isWNBA(team.leagueId)) {
                        team.teamRecord?.rankDivision?.let { rankDivisionNumber ->
                            val rankDivision = rankDivisionNumber.toInt()
                            // runBlocking holds the calling thread until the lookup returns, both
                            // in the constructor and in refreshState. A null division leaves out
                            // the rank line.
                            runBlocking { divisionRepository.getDivision(team.divisionId) }
                                ?.let { division ->
                                    val divisionName = if (League.isBaseball(team.leagueId) || League.isHockey(team.leagueId)) {
                                        division.shortName
                                    } else {
                                        division.name
                                    }
                                    text += "\n" + rankDivision.ordinal() + " " + divisionName
                                }
                        }
                    } else {
                        team.teamRecord?.rankConference?.let { rankConferenceNumber ->
                            val rankConference = rankConferenceNumber.toInt()
                            // The conference lookup blocks the same way. This line always uses the
                            // conference's short name, while the division line above switches
                            // names by league.
                            runBlocking { conferenceRepository.getConference(team.conferenceId) }
                                ?.let { conference ->
                                    // Independent college teams get no conference rank line
                                    val isIndependent = League.isCollege(conference.leagueId) &&
                                        conference.name.lowercase().startsWith("independent")
                                    if (!isIndependent) {
                                        text += "\n" + rankConference.ordinal() + " " + conference.shortName
                                    }
                                }
                        }
                    }
                }
            }
            text
        }.orEmpty()

    fun themeColor(): Long = currentTeam()?.getColor() ?: themeProvider.defaultColor().value

    /**
     * For college teams the number goes in front: number 5 and subtitle North give 5 North. A null
     * number leaves the subtitle as is.
     */
    fun subtitle(): String {
        var subtitle = currentTeam()?.format(appConfig.getLocale())?.subtitle(false).orEmpty()
        if (League.isCollege(currentTeam()?.leagueId)) {
            currentTeam()
                ?.getNumber()
                ?.let { number ->
                    subtitle = number.toInt().toString() + " " + subtitle
                }
        }
        return subtitle
    }

    /**
     * update applies the change to the latest state and touches only the collapse flag, so it does
     * not overwrite a concurrent refreshState.
     */
    fun toggleTopBar(isCollapsed: Boolean) {
        _state.update { it.copy(uiState = it.uiState.copy(isTopBarCollapsed = isCollapsed)) }
    }

    /**
     * A y delta between -10 and 10 changes nothing, so small jitter never flips the bar. For
     * example, -15 collapses an expanded bar, 15 expands a collapsed one, and 5 does nothing. Only
     * y is read.
     */
    fun onScroll(availableDelta: Offset) {
        when {
            state.value.uiState.isTopBarCollapsed.not() && availableDelta.y < -10f -> toggleTopBar(true)
            state.value.uiState.isTopBarCollapsed && availableDelta.y > 10f -> toggleTopBar(false)
        }
    }

    /**
     * Holds the pending debounce from pageChanged. Its initializer runs after the init block, so
     * init must not assign it.
     */
    private var job: Job? = null

    /**
     * Recomputes the team-derived fields and keeps the filters, pager state, callbacks and
     * collapse flag. It mirrors the field list in init, so a new team field must be added in both
     * places.
     */
    private fun refreshState() {
        _state.update { current -> current.copy(
            uiState = current.uiState.copy(
                title = currentTeam()?.format(appConfig.getLocale(), true),
                number = currentTeam()?.getNumber()?.toString(),
                logoRes = currentTeam()?.getLogoRes(teamResources),
                subtitle = subtitle(),
                info = teamInfo(),
                themeColor = themeColor(),
                topBarText1 = currentTeam()?.primaryName(),
                topBarText2 = currentTeam()?.secondaryName(),
                alarmStatus = currentTeam()?.getAlarmKey()?.let { alarmKey ->
                    val isAlarmSet = alarmRepository.isAlarmEnabled(alarmKey)
                    AlarmStatus(alarmKey.toAlarmItem(), isAlarmSet, false)
                },
                favoriteState = FavoriteState(teamFavorites.of(currentTeam())),
            )
        ) }
    }

    /**
     * Keeps the current system bar colors, or the defaults when none are set, and replaces only
     * the status bar color.
     */
    private suspend fun onScreenCreatedWork() {
        val color = themeColor()
        val current = systemBarsColorsProvider.colors.value ?: systemBarsColorsProvider.defaultColors()
        systemBarsColorsProvider.colors.value = current.copy(statusBarColor = color)
    }

    /**
     * Resets every system bar color to its default, not just the status bar color set on create.
     */
    private suspend fun onScreenDestroyedWork() {
        systemBarsColorsProvider.colors.value = systemBarsColorsProvider.defaultColors()
    }

    /**
     * Each call cancels the pending one, so a tab is tracked only when no other page change
     * follows within 500 ms. Swiping quickly from Schedule through Stats to Standings tracks only
     * standings.
     */
    fun pageChanged(tab: TeamTab) {
        job?.cancel()
        job = viewModelScope.launch {
            delay(500)
            currentTab = tab
            val tabName = when (tab) {
                TeamTab.Schedule -> "schedule"
                TeamTab.Standings -> "standings"
                TeamTab.Stats -> "stats"
                TeamTab.PlayerStats -> "player_stats"
                TeamTab.Roster -> "roster"
                TeamTab.News -> "news"
                TeamTab.DepthChart -> "depth_chart"
            }
            tracker.trackEvent("game_tab_view", mapOf("tab" to tabName))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    /**
     * Runs on every start or resume, so returning to the screen tracks another view. Nothing is
     * tracked while the team is missing.
     */
    override fun onStartOrResume(owner: LifecycleOwner) {
        viewModelScope.launch {
            currentTeam()?.let { team -> tracker.trackView(TeamViewEvent(team)) }
        }
    }
}
