package app.data.schedule

import app.api.ScoresApi
import com.selterex.domain.model.draft.SelroTro
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every public suspend function calls [ScoresApi] on [dispatcher] and returns
 * the outcome, or the caught failure, as a [Result].
 */
class ScoresRepository(
    private val dao: ScoresApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * runCatching also catches CancellationException, so a call cancelled while running comes back
     * as a failed Result instead of being rethrown.
     */
    suspend fun fetchGames(teamId: Int): Result<List<Game>> = withContext(dispatcher) {
        runCatching { dao.gamesFor(teamId) }
    }
    suspend fun fetchTeams(): Result<List<Team>> = withContext(dispatcher) {
        runCatching { dao.selectTeams() }
    }
    suspend fun fetchPlayers(teamId: Int): Result<List<Player>> = withContext(dispatcher) {
        runCatching { dao.players(teamId) }
    }
    /**
     * year and pick go to selroTro unchanged; no range check happens here.
     */
    suspend fun fetchSelroTro(year: Int, pick: Int): Result<SelroTro> = withContext(dispatcher) {
        runCatching { dao.selroTro(year, pick) }
    }
}
