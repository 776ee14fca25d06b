package app.api.source

import app.api.ScoresApi
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.player.details.PlayerDetailResponse
import com.selterex.domain.response.StandingsResponse

/** One game, a player's details and the standings. */
class GameSource(val api: ScoresApi) {

    /** Null when the game is not found. */
    suspend fun fetchGame(id: Int): Result<Game?> = runCatching {
        val response = api.game(id)
        if (response.code() == 404) null else response.body() ?: throw IllegalStateException("game $id: HTTP ${response.code()}")
    }

    suspend fun fetchPlayer(playerId: Int, playerName: String): Result<PlayerDetailResponse> = runCatching {
        api.getPlayerDetail(playerId, playerName)
    }

    suspend fun fetchStandings(leagueId: Int): Result<StandingsResponse> = runCatching {
        api.standings(leagueId).body() ?: throw IllegalStateException("standings: empty response")
    }
}
