/*
 * Declares a suspending fetch of team season stats for a league and an optional college division;
 * the result may be null.
 */
package services

import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.stats.season.TeamSeasonStatsResponse

interface TeamStatsService {
    suspend fun teamSeasonStats(leagueId: Int, collegeDivision: CollegeDivision?): TeamSeasonStatsResponse?
}
