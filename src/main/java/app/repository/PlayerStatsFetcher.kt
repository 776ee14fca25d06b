/*
 * Hands a team id and season to the source's roster lookup.
 */
package app.repository

import app.api.source.GameSource

class PlayerStatsFetcher(private val statsService: GameSource) {

  suspend fun fetchPlayerStats(teamId: Int, season: String) =
    statsService.fetchRosterByTeam(teamId, season)
}
