/*
 * Turns each game emitted by GameStateHolder into a PenaltiesState of period headers and penalty
 * rows and publishes it through uiState. The subscription starts in init and lives as long as
 * viewModelScope. Each update replaces the whole state rather than merging it.
 */
package penalties

import app.scores.GameStateHolder
import app.scores.TeamResourceProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.PenaltySummary
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PenaltiesViewModel(
    private val gameRepository: GameStateHolder,
    private val teamResources: TeamResourceProvider,
    dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(PenaltiesState(items = persistentListOf(), emptyStateResource = null))
    val uiState: StateFlow<PenaltiesState> = mutableUiState.asStateFlow()

    init {
        // flowOn moves the upstream and the onEach mapping, including logo lookups, onto the given
        // dispatcher. Collection stops when the view model is cleared.
        gameRepository.gameFlow
            .onEach(::onGameUpdate)
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    private fun onGameUpdate(game: Game) {
        mutableUiState.value = PenaltiesState(
            items = game.penaltySummaries.toPeriodGroups(),
            emptyStateResource = if (game.penaltySummaries.isEmpty()) R.string.game_empty_penalties else null
        )
    }

    /**
     * A header is inserted whenever the period differs from the previous summary's, so grouping
     * follows input order and nothing is sorted. For example, periods 1st, 1st, 2nd, 1st give
     * header "1st_0", two rows, header "2nd_3", one row, then header "1st_5" and one row.
     * items.size keeps the repeated 1st header's key unique.
     */
    private fun List<PenaltySummary>.toPeriodGroups(): ImmutableList<PenaltyListItem> {
        val items = ArrayList<PenaltyListItem>()
        var lastPeriod: String? = null
        for (summary in this) {
            if (summary.period != lastPeriod) {
                items.add(
                    Period(
                        key = "${summary.period}_${items.size}",
                        label = summary.period
                    )
                )
                lastPeriod = summary.period
            }
            items.add(
                Penalty(
                    key = "${summary.period}_${summary.time}_${summary.description}",
                    summary = summary.description,
                    description = summary.description,
                    teamShortName = summary.teamShortName,
                    teamLogoResource = teamResources.getLogoResId(summary.teamShortName),
                    teamLogoContentDescription = summary.teamShortName
                )
            )
        }
        return items.toImmutableList()
    }
}
