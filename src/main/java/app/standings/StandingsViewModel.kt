/*
 * Loads the league's standings and publishes them as tabbed tables, or as a message key when there
 * are none, next to a loading flag. Every load runs through observeStandings, which cancels the
 * previous collection so only one fetch runs at a time. It is called at creation, on each games
 * emission, on connectivity changes while not paused, and on each resume after the first. A failed
 * load keeps any tabs already shown.
 */
package app.standings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsDispatcher
import app.events.AppInfo
import app.repository.GameRepository
import app.repository.LegendsRepository
import app.repository.StandingsRepository
import app.repository.TeamRepository
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.BuildAppInfo
import app.scores.ConnectivityAlerter
import app.scores.ConnectivityObserver
import app.scores.FavoriteTeamsStore
import app.scores.TeamLogoResolver
import app.scores.ThemeStateHolder
import app.table.ScrollableTableBuilder
import app.table.ScrollableTableState
import com.selterex.domain.response.StandingsTab
import com.selterex.domain.response.headers
import legends.legendRowState
import com.sports.schedules.football.ncaa.R
import app.lifecycle.PauseResumeObserver
import app.util.addStandingsSubsections
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

class StandingsViewModel(
  connectivityObserver: ConnectivityObserver,
  gameRepository: GameRepository,
  appInfo: AppInfo,
  val tracker: AnalyticsDispatcher,
  val standingsRepository: StandingsRepository,
  val teamRepository: TeamRepository,
  private val appConfig: AppViewModel,
  private val messaging: ConnectivityAlerter,
  private val teamResources: TeamLogoResolver,
  private val teamFavoritesProvider: FavoriteTeamsStore,
  private val resources: AppStrings,
  private val themeProvider: ThemeStateHolder,
  private val legendsRepository: LegendsRepository,
  private val scope: CoroutineDispatcher,
) : ViewModel(), PauseResumeObserver {

  /**
   * Uses the first league of the build's app: an empty league list throws at construction, and an
   * AppInfo that is not a BuildAppInfo fails the cast.
   */
  private val leagueId: Int = (appInfo as BuildAppInfo).app.leagues.first().id

  private val standingsMutable = MutableStateFlow<TableCell>(
    MessageKey(R.string.empty_string),
  )

  val standings: StateFlow<TableCell> = standingsMutable.asStateFlow()

  private val loadingMutable = MutableStateFlow(true)
  val loading: StateFlow<Boolean> = loadingMutable.asStateFlow()

  private var refreshJob: Job? = null

  // Track if this is the first load (to avoid refresh on initial load)
  private var initialLoad = true

  private suspend fun handleFailure(error: Throwable) {
    // The tabs are read first so the failure path can publish what is already on screen again
    // instead of clearing it.
    val current = (standingsMutable.value as? Standings)?.tabs
    // Cancellation from a restarted or paused load is rethrown so that it is not shown as a
    // failure.
    if (error is CancellationException) throw error
    publishStandings(current)
    messaging.showNoInternetIfOffline()
    Logger.getLogger(javaClass.name)
      .log(Level.WARNING, "onStandingsFailed: $error", error)
  }

  private suspend fun buildTabs(list: List<StandingsTab>) {
    val resolvedTabs = list.map { tab ->
      val t = tab.label ?: ""
      val c = loadTab(tab)
      Tab(t, c)
    }.ifEmpty { (standingsMutable.value as? Standings)?.tabs }
    publishStandings(resolvedTabs)
  }

  /**
   * Gates only the connectivity callback; emissions from the games flow still start loads while
   * paused.
   */
  private var paused = false

  init {
    // Every connectivity change while not paused starts loading again.
    connectivityObserver.observe(viewModelScope) { if (!paused) observeStandings() }

    observeStandings()

    // Changed games change the standings, so they are loaded again.
    val refreshGamesFlow = gameRepository.games
      .onEach { observeStandings() }
      .flowOn(scope)
    refreshGamesFlow.launchIn(viewModelScope)
  }

  private fun observeStandings() {
    refreshJob?.cancel(null)
    loadingMutable.value = true

    // distinctUntilChanged drops a list equal to the previous one, so repeated identical emissions
    // do not rebuild the tables.
    val standingsFetchFlow = standingsRepository.fetchStandings(leagueId).distinctUntilChanged()
      .onEach {
        buildTabs(it)
        loadingMutable.value = false
      }
      // Offline with nothing stored, the repository ends without a value: the error path shows it.
      .onEmpty { throw IOException("no standings stored or fetched") }
      .catch {
        // catch sits below onEach and onEmpty, so errors thrown while building tabs and the
        // empty-flow IOException both end up here and clear the loading flag.
        handleFailure(it)
        loadingMutable.value = false
      }
      .flowOn(scope)
    refreshJob = standingsFetchFlow.launchIn(viewModelScope)
  }

  /**
   * Builds the table for a single tab.
   */
  suspend fun loadTab(tab: StandingsTab): ScrollableTableState {
    val resolvedLegendState = tab.legendKey?.let { legendsRepository.legendRowState(leagueId, it) }
    val tableBuilder = ScrollableTableBuilder(
      resources,
      legendLink = resolvedLegendState,
    )
    // sectionIndex counts every section, including those skipped because headers returns null;
    // with no sections nothing is added before build.
    tab.sections?.forEachIndexed { sectionIndex, section ->
      val config = section.headers(tab)
      if (config != null) {
        section.addStandingsSubsections(
          sectionIndex = sectionIndex,
          builder = tableBuilder,
          headers = config,
          selectedTeamId = null,
          teamRepository = teamRepository,
          appConfig = appConfig,
          teamResources = teamResources,
          teamFavoritesProvider = teamFavoritesProvider,
          themeProvider = themeProvider,
        )
      }
    }
    return tableBuilder.build()
  }

  private fun publishStandings(tabs: List<Tab>?) {
    // Null and empty lists are handled alike, so a load with no tabs shows the no-connection
    // message.
    if (tabs.isNullOrEmpty()) {
      standingsMutable.value = MessageKey(R.string.empty_standings_no_connection)
    } else {
      standingsMutable.value = Standings(tabs.toImmutableList())
    }
  }

  override fun onPause() {
    paused = true
    refreshJob?.cancel(null)
  }

  override fun onResume() {
    paused = false
    // On first load, the initial data fetch will handle standings
    // For subsequent resumes, refresh standings
    if (!initialLoad) {
      observeStandings()
    }
    // Cleared after the check, so only the first resume after construction skips the load already
    // started in init.
    initialLoad = false

    viewModelScope.launch { tracker.trackScreen(app.events.Standings.INSTANCE) }
  }
}
