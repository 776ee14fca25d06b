/*
 * Declares a suspending fetch of league news, given an optional set of favourite team ids; the
 * result may be null.
 */
package services

import com.selterex.domain.response.NewsResponse

interface NewsService {
    suspend fun news(leagueId: Int, favoriteTeamIds: Set<Int>?): NewsResponse?
}
