package app.repository

import app.data.schedule.GameRepository

internal class PlayerStatsFetcher(private val statsService: GameRepository) {

  /**
   * Passes teamId and season straight through, with no caching.
   */
  suspend fun fetchPlayerStats(teamId: Int, season: String) =
    statsService.fetchRosterByTeam(teamId, season)
}
