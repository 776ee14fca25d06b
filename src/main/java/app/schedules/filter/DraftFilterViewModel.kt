package app.schedules.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsDispatcher
import app.events.DraftFilter
import app.repository.TeamRepository
import app.schedule.filter.TeamRow
import app.scores.AppViewModel
import app.scores.FavoriteTeamsStore
import app.scores.TeamLogoResolver
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DraftFilterViewModel(
    tracker: AnalyticsDispatcher,
    teamRepository: TeamRepository,
    teamFavoritesProvider: FavoriteTeamsStore,
    appConfig: AppViewModel,
    teamResources: TeamLogoResolver,
    teamsSource: CoroutineDispatcher
) : ViewModel() {
    private val tracker: AnalyticsDispatcher = tracker
    val teamRepository: TeamRepository = teamRepository
    val teamFavoritesProvider: FavoriteTeamsStore = teamFavoritesProvider
    val appConfig: AppViewModel = appConfig
    val teamResources: TeamLogoResolver = teamResources
    val teamsSource: CoroutineDispatcher = teamsSource

    /** The selection as it was when the sheet opened: it orders the rows, so taps don't move them. */
    var selectedTeamIds: Set<Int> = emptySet()
        private set

    /**
     * Starts with an empty list so the screen can draw before teams arrive. showingImages reflects
     * premium status when the view model was created.
     */
    private val teamsFlow =
        MutableStateFlow(DraftFilterState(persistentListOf(), appConfig.isPremiumActive()))
    val teamsState: StateFlow<DraftFilterState> = teamsFlow.asStateFlow()

    private val tapLock = Mutex()

    /**
     * Both coroutines run in viewModelScope, so they are cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            selectedTeamIds = appConfig.refreshAll()
            refreshItems()
            tracker.trackScreen(DraftFilter.INSTANCE)
        }
        // Every saved change of the selection rebuilds the rows.
        viewModelScope.launch { appConfig.scheduleSetting.drop(1).collect { refreshItems() } }
    }

    private suspend fun refreshItems() {
        teamsFlow.value = teamsFlow.value.copy(items = withContext(teamsSource) { buildTeamItems(this@DraftFilterViewModel) })
    }

    /** Removes every team from the draft filter. */
    fun onClear() {
        viewModelScope.launch { appConfig.settings.saveChannelSet(emptySet()) }
    }

    /** Adds the row's team to the draft filter, or takes it out. */
    fun onItemTap(item: TeamRow) {
        viewModelScope.launch {
            tapLock.withLock {
                val current = appConfig.refreshAll()
                val teamId = item.item.teamId
                appConfig.settings.saveChannelSet(if (teamId in current) current - teamId else current + teamId)
            }
        }
    }
}
