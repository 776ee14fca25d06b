/*
 * Loads the legends for the league named in the navigation route and exposes them as read-only
 * state. The route's key is passed to toLegendState, which turns each repository emission into
 * that state.
 */
package app.legend.state

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selterex.app.navigation.Route
import com.selterex.domain.response.LegendKey

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import app.repository.LegendsRepository

public class LegendViewModel(
    savedState: SavedStateHandle,
    legendsRepository: LegendsRepository,
) : ViewModel() {
    private val legendKey: LegendKey

    private val stateFlow: MutableStateFlow<LegendState?>

    public val uiState: StateFlow<LegendState?>

    init {
        // uiState stays null until the repository's first emission, and each later emission
        // replaces the whole state.
        val legend = savedState.toRoute<Route.Sheet.Legend>()
        legendKey = LegendKey(legend.key)
        val leagueId = legend.leagueId

        stateFlow = MutableStateFlow(null)
        uiState = stateFlow.asStateFlow()

        // Collected in viewModelScope, so collection stops when the ViewModel is cleared;
        // stateFlow is assigned above before this collection starts.
        legendsRepository
            .loadLegends(leagueId)
            .map { legends -> legends.toLegendState(legendKey) }
            .onEach { state -> stateFlow.value = state }
            .launchIn(viewModelScope)
    }
}
