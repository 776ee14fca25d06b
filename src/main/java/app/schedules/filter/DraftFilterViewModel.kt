package app.schedules.filter

import Rb.u_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsDispatcher
import app.billing.GameLinesCollector
import app.repository.TeamRepository
import app.scores.AppViewModel
import app.scores.FavoriteTeamsStore
import app.scores.MultiCaseSuspendLambda
import app.scores.TeamLogoResolver
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DraftFilterViewModel(
    tracker: AnalyticsDispatcher,
    teamRepository: TeamRepository,
    teamFavoritesProvider: FavoriteTeamsStore,
    appConfig: AppViewModel,
    teamResources: TeamLogoResolver,
    teamsSource: u_2?
) : ViewModel() {
    private val tracker: AnalyticsDispatcher = tracker
    val teamRepository: TeamRepository = teamRepository
    val teamFavoritesProvider: FavoriteTeamsStore = teamFavoritesProvider
    val appConfig: AppViewModel = appConfig
    val teamResources: TeamLogoResolver = teamResources
    val teamsSource: u_2? = teamsSource
    private var selectedTeamIds: Set<Int> = emptySet()

    /**
     * Starts with an empty list so the screen can draw before teams arrive. showingImages reflects
     * premium status when the view model was created.
     */
    private val teamsFlow =
        MutableStateFlow(DraftFilterState(persistentListOf(), appConfig.isPremiumActive()))
    val teamsState: StateFlow<DraftFilterState> = teamsFlow.asStateFlow()

    /**
     * Both coroutines run in viewModelScope, so they are cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch(block = MultiCaseSuspendLambda(this, null, 18))
        viewModelScope.launch(block = GameLinesCollector(this, null, 13))
    }
}
