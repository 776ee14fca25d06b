package app.scores

import com.selterex.domain.model.team.Team
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.repository.TeamRepository

internal class TeamListHolder(
    private val teamRepository: TeamRepository,
    private val teamFavoritesProvider: FavoriteTeamsStore,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * teamsFlow is seeded from teams once. Later assignments to teams are not pushed into
     * teamsState.
     */
    var teams: List<Team> = emptyList()
    private val teamsFlow = MutableStateFlow(teams)
    val teamsState: StateFlow<List<Team>> = teamsFlow.asStateFlow()

    var listener: TeamsListener? = null

}
