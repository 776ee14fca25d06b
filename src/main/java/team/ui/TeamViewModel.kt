/*
 * Holds the state of one team's screen as a single TeamUiState flow that is rebuilt from the team,
 * record, alarm and favourite repositories. The init block reads the team id and starting tab from
 * the navigation route and builds a complete first state right away. It then starts several
 * collectors: one on roster changes (MLB and NFL only), one debounced combine over alarms,
 * favourites, teams and records, one immediate refresh, and one debounced top-bar collapse
 * request. Every rebuild goes through refreshState, which calls getTeam and getTeamRecord again,
 * so the header reflects whatever the repositories hold at that moment.
 */
package team.ui

import a9.resolveTeamNameForConfig
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.events.AppInfo
import app.repository.AlarmManager2
import app.repository.ConferenceRepository
import app.repository.DivisionRepository
import app.repository.RosterRepository
import app.repository.TeamRepository
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.FavoriteTeamsStore
import app.scores.TeamLogoResolver
import app.scores.ThemeStateHolder
import app.util.containsTeam
import app.analytics2.AnalyticsDispatcher
import com.selterex.app.navigation.Route
import com.selterex.domain.model.alarm.alarmKey
import com.selterex.domain.model.app.App
import com.selterex.domain.model.app.isCollege
import com.selterex.domain.model.app.isMLB
import com.selterex.domain.model.app.isNFL
import com.selterex.domain.model.event.EventScreen
import com.selterex.domain.model.team.TeamTab
import app.events.TeamScreen
import app.teams.goldBrush
import app.teams.primaryColorLong
import app.ui.theme.toBrush
import app.ui.theme.toColorLong
import com.selterex.domain.model.team.getLastRecordGames
import com.selterex.domain.model.team.isCollege
import com.selterex.domain.model.team.isWNBA
import com.selterex.domain.model.team.isBaseball
import com.selterex.domain.model.team.isHockey
import com.sports.schedules.football.ncaa.R
import app.lifecycle.BaseViewModel
import team.screen.AlarmKeys
import team.screen.AlarmState
import team.screen.FavoriteState
import team.screen.TeamScreenState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The roster repository arrives wrapped in a Provider, and get() is called on it only when the app
 * is MLB or NFL.
 */
class TeamViewModel(
    savedStateHandle: SavedStateHandle,
    appInfo: AppInfo,
    private val themeProvider: ThemeStateHolder,
    private val alarmRepository: AlarmManager2,
    private val resources: AppStrings,
    val appConfig: AppViewModel,
    private val teamFavoritesProvider: FavoriteTeamsStore,
    private val teamRepository: TeamRepository,
    private val divisionRepository: DivisionRepository,
    private val conferenceRepository: ConferenceRepository,
    private val teamResources: TeamLogoResolver,
    private val tracker: AnalyticsDispatcher,
    private val rosterRepository: dagger.internal.Provider<RosterRepository>,
    dispatcher: CoroutineDispatcher
) : BaseViewModel() {
    /**
     * Reading this before anything assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var currentTab: TeamTab
    /**
     * Fixed for the life of the view model; every lookup of the team and its record is keyed by
     * it.
     */
    private val teamId: Int
    val initialTab: TeamTab
    /**
     * Chosen once in init, and only read by buildTabItems to choose the Roster tab's label.
     */
    private var rosterKind: RosterKind
    /**
     * Computed once, on first access during init, while teamId is already set. After that the tab
     * list stays fixed even if the team data changes later. LazyThreadSafetyMode.NONE relies on
     * that first access happening on the constructing thread, before the background collectors
     * start.
     */
    private val availableTabs: List<TeamTab> by lazy(LazyThreadSafetyMode.NONE) {
        getAvailableTabs(
            teamId = teamId,
            teamFlow = teamRepository.teamsStateFlow
        )
    }

    // Latest requested collapse state of the top bar, applied after a debounce
    private val topBarCollapseRequest = MutableStateFlow<Boolean?>(null)
    /**
     * mutableState is the single writable state; uiState exposes it read-only.
     */
    private val mutableState: MutableStateFlow<TeamUiState>
    val uiState: StateFlow<TeamUiState>

    /**
     * The order matters here. teamId must be assigned before getTeam, getTeamKey or availableTabs
     * run, and mutableState must exist before uiState or any collector reads it.
     */
    init {
        val route = savedStateHandle.toRoute<Route.Screen.Team>()
        teamId = route.id
        initialTab = route.tab
        val app = appInfo.app
        // NFL shows the roster tab as a depth chart. The tab stays the same, but its label changes
        // (see buildTabItems).
        rosterKind = when (app) {
            App.NFL -> RosterKind.DepthChart
            else -> RosterKind.Roster
        }
        val summary by lazy(LazyThreadSafetyMode.NONE) {
            SummarySlot(themeProvider)
        }
        // Built synchronously so uiState has a full value before any coroutine runs. record starts
        // as null because buildRecordSubtitle is suspend and cannot run here.
        mutableState = MutableStateFlow(
            TeamUiState(
                screen = TeamScreenState(
                    key = getTeamKey(),
                    primaryColor = getTeam()?.let { team ->
                        team.goldBrush()
                    } ?: appConfig.theme.toBrush(teamRepository),
                    logoRes = getTeam()?.let { team ->
                        resolveTeamNameForConfig(team, appConfig, true)
                    },
                    rank = getTeamRecord()?.rank?.toInt()?.toString(),
                    seed = getTeamRecord()?.seed?.toInt()?.toString(),
                    logo = getTeam()?.let { teamResources.resolveLogo(it, false, true) },
                    tabs = buildTabItems(),
                    subtitle = buildTeamSubtitle(),
                    isTopBarCollapsed = false,
                    record = null,
                    summary = summary,
                    ticketState = getTeam()?.let { team ->
                        TicketState(
                            ticketKey = team.ticketKey,
                            source = EventScreen.Team
                        )
                    },
                    apparelState = getTeam()?.let {
                        ApparelState(
                            teamKey = it.apparelKey,
                            source = EventScreen.Team
                        )
                    },
                    alarmState = getTeam()?.let { team ->
                        team.alarmKey
                    }?.let {
                        // enabled is a snapshot from hasAlarm; later alarm changes reach the
                        // screen only through the alarmsFlow collector below.
                        AlarmState(
                            key = AlarmKeys.of(it),
                            enabled = hasAlarm(
                                alarmManager = alarmRepository,
                                alarmKey = it
                            ),
                        )
                    },
                    favoriteState = getTeam()?.let { team ->
                        FavoriteState(
                            assetId = team.id,
                            isFavorite = teamFavoritesProvider.containsTeam(getTeam()),
                            source = EventScreen.Team
                        )
                    },
                    onBack = {},
                    onToggleTopBarCollapse = ::onToggleTopBarCollapse,
                ),
                tabs = availableTabs.toImmutableList(),
                selectedTab = initialTab,
                extra = getTeamKey()
            )
        )
        uiState = mutableState.asStateFlow()
        // Only MLB and NFL watch the roster. Each distinct roster emission triggers a full
        // refreshState on the given dispatcher.
        if (app.isMLB || app.isNFL) {
            viewModelScope.launch(dispatcher) {
                rosterRepository.get().getRoster(teamId)
                    .distinctUntilChanged()
                    .collect {
                        refreshState()
                    }
            }
        }
        // Rebuild the screen whenever alarms, favorites, teams or records change
        combine(
            alarmRepository.alarmsFlow,
            teamFavoritesProvider.settingsFlow,
            teamRepository.teamsStateFlow,
            teamResources.recordsState
        ) { _, _, _, _ -> getTeam() }
            .debounce(100L)
            .onEach { refreshState() }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
        // Fills in the record line immediately, without waiting for the combine below. That
        // combine emits only once all four flows have produced a value, and then it still waits
        // out the 100 ms debounce.
        viewModelScope.launch {
            refreshState()
        }
        // The initial null is skipped, so nothing happens until a toggle. A request is applied
        // only after 700 ms with no newer one. For example, two taps inside that window both read
        // the still-uncollapsed state and request true. The StateFlow does not re-emit the equal
        // value, so the bar collapses once.
        topBarCollapseRequest
            .debounce(700L)
            .onEach { collapsed ->
                if (collapsed != null) setTopBarCollapsed(collapsed)
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    /**
     * Sends a screen event on every start, but only if the team is already known; a missing team
     * sends nothing.
     */
    override fun onStart(owner: LifecycleOwner) {
        getTeam()?.let { team ->
            viewModelScope.launch {
                tracker.trackScreen(TeamScreen(team))
            }
        }
    }

    // Derived state
    private fun buildTabItems(): ImmutableList<TabItem> =
        availableTabs.map { tab ->
            TabItem(
                label = resources.getFormattedString(
                    when (tab) {
                        TeamTab.Schedule -> R.string.team_tab_schedule
                        TeamTab.Standings -> R.string.team_tab_standings
                        TeamTab.Stats -> R.string.team_tab_stats
                        TeamTab.PlayerStats -> R.string.team_tab_player_stats
                        TeamTab.News -> R.string.team_tab_news
                        // NFL sets rosterKind to DepthChart, so the same Roster tab shows the
                        // depth-chart label there.
                        TeamTab.Roster -> when (rosterKind) {
                            RosterKind.Roster -> R.string.team_tab_roster
                            RosterKind.DepthChart -> R.string.team_tab_depth_chart
                        }
                    },
                ),
                value = tab,
            )
        }.toImmutableList()

    /**
     * Looks the team up in the repository on each call with no caching, and yields null while the
     * team is not loaded.
     */
    private fun getTeam() = teamRepository.findTeam(teamId)

    /**
     * Falls back to the app theme's colour when the team is missing, so the key is never absent.
     */
    private fun getTeamKey(): Long = getTeam()?.primaryColorLong()
        ?: appConfig.theme.toColorLong(teamRepository)

    /**
     * Reads the current snapshot of the records map, keyed by team id. The result is null when no
     * record has arrived yet.
     */
    private fun getTeamRecord() = teamResources.recordsState.value[teamId]


    /**
     * For a college team with record rank 5.0 and the name text "Tigers", the rank is truncated to
     * 5, giving "5 Tigers". Other teams get the name text alone, and an unknown team gives an
     * empty string.
     */
    private fun buildTeamSubtitle(): String {
        var out = getTeam()?.let { team ->
            resolveTeamNameForConfig(team, appConfig, false).text(false)
        }.orEmpty()
        if (getTeam().isCollege()) {
            getTeamRecord()?.rank?.toInt()?.let { rank ->
                out = "$rank $out"
            }
        }
        return out
    }


    /** Marks the team as a favourite, or unmarks it; the header follows through the favourites flow. */
    fun toggleFavorite() {
        // Nothing writes to the state here; the change arrives through the combine collector after
        // its debounce.
        viewModelScope.launch { teamFavoritesProvider.toggleFavorite(teamId) }
    }

    fun onToggleTopBarCollapse() {
        // Toggles against the state already shown, not against a request still waiting in the
        // debounce.
        topBarCollapseRequest.value = !uiState.value.screen.isTopBarCollapsed
    }

    fun setTopBarCollapsed(collapsed: Boolean) {
        // update retries on contention, so a concurrent refreshState on the other dispatcher
        // cannot drop this flag. refreshState copies current.screen and never touches
        // isTopBarCollapsed.
        mutableState.update { state ->
            state.copy(
                screen = state.screen.copy(isTopBarCollapsed = collapsed)
            )
        }
    }

    /**
     * Builds up to three lines separated by newlines. Take record "10-2" with gamesPlayed 12, last
     * 10 and lastRecord "8-2": the first two lines are "10-2" and "8-2 Last 10", followed by a
     * ranking line when ranks are known. A blank record gives an empty string, and a record of
     * "0-0" or "0-0-0" stops after the first line.
     */
    private suspend fun buildRecordSubtitle(): String =
        getTeam()?.let { team ->
            var out = ""

            // Season record
            if (!getTeamRecord()?.record.isNullOrBlank()) {
                out += getTeamRecord()?.record
                if (getTeamRecord()?.record != "0-0" && getTeamRecord()?.record != "0-0-0") {
                    // Record over the last games
                    val last = team.getLastRecordGames()
                    // The recent-games line needs strictly more games played than the span;
                    // exactly equal is not enough. A missing gamesPlayed counts as 0.
                    if ((getTeamRecord()?.gamesPlayed ?: 0) > last) {
                        getTeamRecord()?.let { record ->
                            record.lastRecord?.let { lastRecord ->
                                out += "\n$lastRecord Last $last"
                            }
                        }
                    }

                    // Division or conference ranking
                    if (team.isCollege() || team.isWNBA()) {
                        // College and WNBA teams show the conference rank. It is left out for
                        // college conferences whose name contains "independent", in any letter
                        // case.
                        getTeamRecord()?.rankConference?.toInt()?.let { rank ->
                            team.conferenceId?.toInt()?.let { conferenceId ->
                                conferenceRepository.findConference(conferenceId)?.let { conf ->
                                    if (!(conf.appLeague.isCollege && conf.name.lowercase()
                                            .contains("independent"))
                                    ) out += "\n${
                                        NumberFormat.formatSpecial(rank)
                                    } ${conf.shortName}"
                                }
                            }
                        }
                    } else {
                        // All other teams show the division rank. The line is skipped when the
                        // rank, the division id or the division itself is missing.
                        getTeamRecord()?.rankDivision?.toInt()?.let { rank ->
                            team.divisionId?.toInt()?.let { divisionId ->
                                divisionRepository.findDivision(divisionId)
                                    ?.let { d ->
                                        // Baseball and hockey show the division's short name
                                        out += "\n${
                                            NumberFormat.formatSpecial(rank)
                                        } ${
                                            if (team.isBaseball() || team.isHockey()) d.shortName
                                            else d.name
                                        }"
                                    }
                            }
                        }
                    }
                }
            }
            out
        }.orEmpty()

    /** Rebuilds the screen state from the current team data. */
    suspend fun refreshState() {
        // Computed outside update because update's lambda cannot suspend. It is also computed
        // once, even if update retries its lambda.
        val recordSubtitle = buildRecordSubtitle()
        // Replaces the team-derived header fields. It leaves isTopBarCollapsed, summary, onBack
        // and onToggleTopBarCollapse, plus the top-level tabs, selectedTab and extra, as they
        // were.
        mutableState.update { current -> current.copy(
            screen = current.screen.copy(
                logoRes = getTeam()?.let { resolveTeamNameForConfig(it, appConfig, true) },
                rank = getTeamRecord()?.rank?.toInt()?.toString(),
                seed = getTeamRecord()?.seed?.toInt()?.toString(),
                logo = getTeam()?.let { teamResources.resolveLogo(it, false, true) },
                subtitle = buildTeamSubtitle(),
                tabs = buildTabItems(),
                record = recordSubtitle,
                key = getTeamKey(),
                primaryColor = getTeam()?.goldBrush()
                    ?: appConfig.theme.toBrush(teamRepository),
                ticketState = getTeam()?.let { team ->
                    TicketState(ticketKey = team.ticketKey, source = EventScreen.Team)
                },
                apparelState = getTeam()?.let {
                    ApparelState(teamKey = it.apparelKey, source = EventScreen.Team)
                },
                alarmState = getTeam()?.let { team ->
                    team.alarmKey
                }?.let {
                    AlarmState(
                        key = AlarmKeys.of(it),
                        enabled = hasAlarm(
                            alarmManager = alarmRepository,
                            alarmKey = it
                        ),
                    )
                },
                favoriteState = getTeam()?.let { team ->
                    FavoriteState(
                        assetId = team.id,
                        isFavorite = teamFavoritesProvider.containsTeam(getTeam()),
                        source = EventScreen.Team
                    )
                }
            )
        ) }
    }
}
