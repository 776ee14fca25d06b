package app.repository

import app.assets.GameApi
import app.api.source.GameSource
import app.db.games.deleteGames
import app.db.games.filteredGames
import app.db.games.gamesBetween
import app.db.games.gamesForTeam
import app.db.games.gamesInWeek
import app.db.games.startTimes
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import java.time.Instant
import app.scores.BuildAppInfo
import app.events.AppInfo
import app.events.ThrottledSource
import app.api.source.ScoresSource
import com.selterex.domain.model.app.leagueIds
import com.selterex.domain.model.game.Game
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import kotlin.time.Duration.Companion.seconds

class GameRepository(
    appInfo: AppInfo,
    private val service: GameApi,
    private val teamNames: TeamRepository,
    private val scheduleSource: GameSource,
    private val leagueSource: ScoresSource,
) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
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
     * The game with id [week] from the backend, null when it is not found. Neither stores nor
     * notifies, and failures reach the caller unwrapped.
     */
    suspend fun loadWeek(week: Int): Game? = withContext(dispatcher) {
        scheduleSource.fetchGame(week).getOrThrow()?.let { withTeamNames(it) }
    }

    /** The game as the live scores have it now; a game that is not live comes back as given. */
    suspend fun updateGame(week: Int, game: Game): Result<Game> =
        withContext(dispatcher) {
            runCatching {
                withTeamNames(leagueSource.liveGames().getOrThrow().games?.firstOrNull { it.id == game.id } ?: game)
            }
        }

    /**
     * Stores the games of an app update and removes the games it names; collectors are notified
     * once. A null list stores nothing.
     */
    suspend fun updateGames(games: List<Game>?, gameIdsToRemove: List<Int>?) = withContext(dispatcher) {
        gameIdsToRemove?.let { service.deleteGames(it) }
        saveGames(games.orEmpty())
    }

    /**
     * Load or save failures come back as a failed Result, and collectors are notified only after
     * the save succeeds.
     */
    suspend fun refreshGames(): Result<List<Game>> = withContext(dispatcher) {
        runCatching {
            // The live games of each of the app's leagues.
            val live = leagueIds.flatMap { id -> scheduleSource.api.liveGames(id).also { if (!it.isSuccessful) throw HttpException(it) }.body()?.games.orEmpty() }
            val games = mapGames(this@GameRepository, live)
            saveGames(games)
            games
        }
    }

    /** Stored games starting in [from, until), with their teams. */
    suspend fun gamesBetween(from: Instant, until: Instant): List<Game> =
        mapGames(this, service.gamesBetween(from, until))

    /** The stored games of one week of a league, with their teams. */
    suspend fun gamesInWeek(leagueId: Int, weekId: String): List<Game> =
        mapGames(this, service.gamesInWeek(leagueId, weekId))

    /** A team's stored games, with their teams. */
    suspend fun teamGames(teamId: Int): List<Game> = mapGames(this, service.gamesForTeam(teamId))

    /** Stored games of a week, or of [from, until), that match the filters (see [app.db.games.filteredGames]). */
    suspend fun filteredGames(
        filters: ScheduleFilters,
        favoriteTeamIds: Set<Int>,
        weekId: String?,
        from: Instant?,
        until: Instant?,
    ): List<Game> = mapGames(this, service.filteredGames(filters, favoriteTeamIds, weekId, from, until))

    /** Every stored start time, in order. */
    suspend fun startTimes(): List<Instant> = service.startTimes()

    private fun withTeamNames(game: Game): Game =
        game.copy(
            homeTeam = teamNames.findTeam(game.homeId),
            awayTeam = teamNames.findTeam(game.awayId),
        )

    private companion object {
        // Keeps the input order and resolves home and away names for each game.
        fun mapGames(r: GameRepository, games: List<Game>): List<Game> = games.map { r.withTeamNames(it) }
    }
}
