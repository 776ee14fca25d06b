package repository

import com.selterex.domain.model.team.Team

/** The stored teams (the `team` table). */
interface TeamDataSource {
    suspend fun teams(): List<Team>

    suspend fun save(teams: List<Team>)

    /** Removes every team; gives the number removed. */
    suspend fun removeAll(): Int

    /** Ids of the teams with fewer than [games] stored games. */
    suspend fun teamsIdsWithLessThan(games: Int): List<Int>

    /** Team ids by the "Week..." name of the weeks they play in. */
    suspend fun teamsPlayingOnWeeks(): Map<String, List<Int>>
}
