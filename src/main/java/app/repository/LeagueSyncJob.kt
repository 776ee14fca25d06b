/*
 * Replaces one league's stored schedule data with a fresh season schedule from the server. Nothing
 * stored locally changes until the fetch succeeds. After that, each step runs on its own
 * repository's dispatcher: old data is cleared or reloaded first, then the response's league,
 * conferences, divisions, teams and games are stored.
 */
package app.repository

import com.selterex.domain.model.league.League
import com.selterex.domain.response.toLeague
import kotlinx.coroutines.withContext

class LeagueSyncJob(
    private val syncer: LeagueSyncer,
    private val league: League,
) {
    suspend fun run(): Result<Any?> {
        // A thrown error or a null response both come back as Result.failure. Errors thrown by any
        // later step are not caught and propagate to the caller.
        val response = runCatching { requireNotNull(syncer.seasonApi.seasonSchedule(league.id, league.season)) }
            .getOrElse { return Result.failure(it) }

        withContext(syncer.gameLoader.dispatcher) {
            syncer.gameLoader.loadWeek(league.id)
        }

        withContext(syncer.teamLoader.apiService.dispatcher) {
            syncer.teamLoader.loadTeams()
        }

        syncer.divisionLoader.deleteDivisions(league.id)
        syncer.conferenceLoader.fetchDivisions(league.id)

        // The old league row is deleted before the mapped response league is stored under the same
        // id.
        withContext(syncer.leagues.dispatcher) {
            syncer.leagues.deleteLeague(league.id)
        }

        withContext(syncer.leagues.dispatcher) {
            syncer.leagues.storeLeagues(listOf(response.leagueResponse.toLeague))
        }

        syncer.conferenceLoader.saveConferences(response.conferences)
        syncer.divisionLoader.storeDivisions(response.divisions)

        withContext(syncer.teamLoader.apiService.dispatcher) {
            syncer.teamLoader.setTeams(response.teams)
        }

        withContext(syncer.gameLoader.dispatcher) {
            syncer.gameLoader.updateGames(response.games, null)
        }

        // On success the server time from the response is the result's value.
        return Result.success(response.serverTime)
    }
}
