/*
 * Declares two suspending player-stat lookups: a team's season stats within a league, and the
 * league's playerBririRo for an optional college division; each may return null.
 */
package services

import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.PlayerStats

interface PlayerStatsService {
    suspend fun playerSeasonStats(teamId: Int, leagueId: Int): PlayerStats?

    suspend fun playerBririRo(leagueId: Int, collegeDivision: CollegeDivision?): PlayerBririRo?
}
