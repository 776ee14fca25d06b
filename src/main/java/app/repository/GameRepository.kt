package app.repository

import app.api.GameApi
import app.scores.BuildAppInfo
import app.events.AppInfo
import app.events.ThrottledSource
import app.source.GamesService
import app.api.source.ScoresSource
import com.selterex.domain.model.app.leagueIds
import com.selterex.domain.model.game.Game
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

class GameRepository(
    appInfo: AppInfo,
    private val service: GameApi,
    private val teamNames: TeamRepository,
    private val scheduleSource: GamesService,
    private val leagueSource: ScoresSource,
) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Construction throws ClassCastException unless appInfo is a BuildAppInfo, because the league
     * ids are read from its app.
     */
    private val leagueIds: List<Int> = (appInfo as BuildAppInfo).app.leagueIds
    private val cache = ThrottledSource(4.seconds)

    /**
     * With no replay and no buffer, emit suspends until every current collector takes the signal,
     * and later collectors never see earlier ones.
     */
    private val gamesState: MutableSharedFlow<Unit> = MutableSharedFlow()
    val games: SharedFlow<Unit> = gamesState.asSharedFlow()

    private val weeksState: MutableSharedFlow<Unit> = MutableSharedFlow()
    val weeks: SharedFlow<Unit> = weeksState.asSharedFlow()

    /** Stores the games, then notifies [games] collectors. */
    private suspend fun saveGames(games: List<Game>) {
        service.saveGames(games)
        gamesState.emit(Unit)
    }

    /**
     * Neither stores nor notifies, and failures reach the caller unwrapped.
     */
    suspend fun loadWeek(week: Int): List<Game> = withContext(dispatcher) {
        mapGames(this@GameRepository, scheduleSource.loadWeek(week))
    }

    suspend fun updateGame(week: Int, game: Game): Result<Game> =
        withContext(dispatcher) { runCatching { withTeamNames(leagueSource.updateGame(week, game)) } }

    /**
     * Load or save failures come back as a failed Result, and collectors are notified only after
     * the save succeeds.
     */
    suspend fun refreshGames(): Result<List<Game>> = withContext(dispatcher) {
        runCatching {
            val games = mapGames(this@GameRepository, scheduleSource.loadGames(leagueIds))
            saveGames(games)
            games
        }
    }

    private fun withTeamNames(game: Game): Game =
        game.copy(
            homeName = teamNames.findTeam(game.homeId),
            awayName = teamNames.findTeam(game.awayId),
        )

    private companion object {
        // Keeps the input order and resolves home and away names for each game.
        fun mapGames(r: GameRepository, games: List<Game>): List<Game> = games.map { r.withTeamNames(it) }
    }
}
