package app.teamlist

import a9.TeamLabel
import a9.resolveTeamNameForConfig
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsDispatcher
import app.events.AppInfo
import app.events.TeamList
import app.lifecycle.BaseViewModel
import app.lifecycle.PauseResumeObserver
import app.repository.AlarmManager2
import app.repository.TeamRepository
import app.repository.WeeklyDataRefresher
import app.scores.AppViewModel
import app.scores.FavoriteTeamsStore
import app.scores.TeamListHolder
import app.scores.TeamLogoResolver
import app.settings2.IndexedEmitCollector
import app.settings2.SettingsStore
import com.selterex.domain.model.alarm.alarmKey
import com.selterex.domain.model.app.isCollegeOnly
import com.selterex.domain.model.event.EventScreen
import com.selterex.domain.model.team.Team
import java.time.LocalDate
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import search.SearchState
import team.screen.AlarmKeys
import team.screen.AlarmState
import team.screen.FavoriteState
import team.ui.ApparelState
import team.ui.TicketState
import team.ui.apparelKey
import team.ui.ticketKey

/**
 * View model of the team list: every team with its logo, favourite, alarm and ticket or apparel
 * state, filtered by the search query where the app has search.
 */
class TeamUiState internal constructor(
    val appInfo: AppInfo,
    private val teamRepository: TeamRepository,
    private val favoriteTeamsStore: FavoriteTeamsStore,
    private val alarmManager: AlarmManager2,
    private val appViewModel: AppViewModel,
    private val teamLogoResolver: TeamLogoResolver,
    internal val holder: TeamListHolder,
    private val weeklyDataRefresher: WeeklyDataRefresher,
    private val analyticsDispatcher: AnalyticsDispatcher,
    dispatcher: CoroutineDispatcher,
) : BaseViewModel(), PauseResumeObserver {

    private val mutableState = MutableStateFlow(TeamListState(items = persistentListOf(), showLogos = false))
    val state: StateFlow<TeamListState> = mutableState.asStateFlow()

    /** Null when the app has no search (only the college apps, with their long lists, have it). */
    private val mutableSearch = MutableStateFlow(SearchState("").takeIf { appInfo.app.isCollegeOnly })
    val search: StateFlow<SearchState?> = mutableSearch.asStateFlow()

    private val collector = TeamListCollector(this)

    init {
        viewModelScope.launch(dispatcher) {
            collector.collectTeams()
        }
        // Alarms, favourites, teams, leagues and the query feed the rows, so any change rebuilds
        // them from the holder's current list; mapLatest drops a rebuild a newer change replaces.
        combine(
            alarmManager.alarmsFlow,
            favoriteTeamsStore.settingsFlow,
            teamRepository.teamsStateFlow,
            weeklyDataRefresher.state,
            search,
        ) { _, _, _, _, _ -> }
            .mapLatest { collector.refreshTeams() }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    /** The team's name as the list shows and sorts it. */
    fun teamName(team: Team): TeamLabel =
        resolveTeamNameForConfig(team, appViewModel, showSecondaryName = !appInfo.app.isCollegeOnly)

    /** Builds the rows of [teams] that match the current query and publishes them. */
    suspend fun updateTeams(teams: List<Team>) {
        val query = search.value?.search?.trim().orEmpty()
        val leagues = weeklyDataRefresher.state.value
        val items = teams
            .filter { query.isEmpty() || it.matches(query) }
            .map { team ->
                // After the team's league has ended its season, apparel replaces tickets.
                val seasonEnded = leagues.firstOrNull { it.id == team.leagueId }
                    ?.let { LocalDate.now().isAfter(it.postSeasonEnd) } ?: false
                Item(
                    teamId = team.id,
                    teamName = teamName(team),
                    logoResource = teamLogoResolver.resolveLogo(team, compact = false, oncyan = false),
                    alarmState = AlarmState(
                        key = AlarmKeys.of(team.alarmKey),
                        enabled = alarmManager.getAlarm(team.alarmKey) != null,
                    ),
                    favoriteState = FavoriteState(
                        assetId = team.id,
                        isFavorite = favoriteTeamsStore.isFavorite(team.id),
                        source = EventScreen.TeamList,
                    ),
                    ticketState = TicketState(ticketKey = team.ticketKey, source = EventScreen.TeamList),
                    apparelState = ApparelState(teamKey = team.apparelKey, source = EventScreen.TeamList),
                    showApparel = seasonEnded,
                )
            }
            .toImmutableList()
        mutableState.value = TeamListState(items = items, showLogos = showLogos())
    }

    /** Sets the query; while search is off (null state) a query does not turn it on. */
    fun onSearch(query: String) {
        mutableSearch.value = mutableSearch.value?.let { SearchState(query) }
    }

    /** Every time the screen resumes it counts as a view of the team list. */
    override fun onResume() {
        analyticsDispatcher.trackScreen(TeamList.INSTANCE)
    }

    override fun onPause() {
        // Nothing to do on pause.
    }

    /** The "showLogos" setting (the store's flow number 4); off unless set. */
    private suspend fun showLogos(): Boolean {
        val store = appViewModel.settings as SettingsStore
        val data = with(store) { store.context.dataStore.data }
        return IndexedEmitCollector(data, store, 4).first() as Boolean? ?: false
    }

    private fun Team.matches(query: String): Boolean =
        listOf(primaryName, secondaryName, shortName).any { it.contains(query, ignoreCase = true) }
}
