package app.scores

import com.selterex.domain.model.team.Team
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import a9.TeamLabel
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

    /**
     * Loads the teams (the college-week set only when [collegeOnly]), favourites first, then by
     * [teamName]'s sort key, and publishes them.
     */
    suspend fun loadTeams(teamName: (Team) -> TeamLabel, collegeOnly: Boolean) {
        withContext(dispatcher) {
            // The college team ids (getCollegeTeams' filter) are read from the stored teams first.
            if (collegeOnly) teamRepository.loadCollegeWeeks()
            val list = if (collegeOnly) teamRepository.getCollegeTeams() else teamRepository.getTeams()
            teams = list.sortedWith(
                compareBy<Team> { !teamFavoritesProvider.isFavorite(it.id) }
                    .thenBy { teamName(it).text(false) }
            )
            // teams is set first, so teams and teamsState hold the same list.
            teamsFlow.value = teams
        }
    }
}
