/*
 * Declares a suspending fetch of a league's standings; the result may be null.
 */
package services

import com.selterex.domain.response.StandingsResponse

interface StandingsService {
    suspend fun standings(leagueId: Int): StandingsResponse?
}
