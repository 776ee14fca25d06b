/*
 * Declares a suspending fetch of a league's live games; the result may be null.
 */
package services

import com.selterex.domain.response.LiveGamesResponse

interface LiveGameService {
    suspend fun liveGames(leagueId: Int): LiveGamesResponse?
}
