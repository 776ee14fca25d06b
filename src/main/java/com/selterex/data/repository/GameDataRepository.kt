/*
 * Keeps games in a local store, fetches single games from a remote service, and announces every
 * save or removal with a GamesNotification carrying the affected game ids. Writes run on the IO
 * dispatcher, store first and notify second, so listeners that reload see the new data. Reads go
 * straight to the local store, and fetchGame saves a remote game through the same notifying write
 * path.
 */
package com.selterex.data.repository

import com.selterex.domain.model.exception.SelteRexApiException
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.settings.GamesNotification
import com.selterex.domain.usecase.AppNotificationSource
import repository.GameRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import datasource.GameDataSource
import services.GameService

class GameDataRepository(
    private val gameDataSource: GameDataSource,
    private val gameService: GameService,
    private val appNotification: AppNotificationSource,
) : GameRepository {

    override suspend fun getGame(gameId: Int): Game? {
        return gameDataSource.game(gameId)
    }

    override suspend fun saveGame(game: Game) {
        // A single save reuses the batch path, so it also sends a notification.
        saveGames(listOf(game))
    }

    override suspend fun saveGames(games: List<Game>) {
        withContext(Dispatchers.IO) {
            gameDataSource.save(games)
            appNotification.send(
                GamesNotification(games.map { it.id })
            )
        }
    }

    override suspend fun getTeamGame(teamId: Int): Game? {
        return gameDataSource.gameTodayOrFuture(teamId)
    }

    override suspend fun clearGames() {
        // Unlike the other writes, clearing sends no notification.
        gameDataSource.removeAll()
    }

    override suspend fun saveAndRemoveGames(leagueId: Int, games: List<Game>?, gamesIdsToRemove: List<Int>?) {
        withContext(Dispatchers.IO) {
            // Games from other leagues are dropped: with leagueId 3, games from leagues 3 and 5
            // leave only the league 3 games.
            val leagueGames = games?.filter { it.leagueId == leagueId }
            // With nothing to save or remove, no notification is sent.
            if (leagueGames.isNullOrEmpty() && gamesIdsToRemove.isNullOrEmpty()) return@withContext

            val gameIdsToUpdate = mutableListOf<Int>()

            if (!leagueGames.isNullOrEmpty()) {
                gameDataSource.save(leagueGames)
                gameIdsToUpdate.addAll(leagueGames.map { it.id })
            }

            if (!gamesIdsToRemove.isNullOrEmpty()) {
                gameDataSource.remove(gamesIdsToRemove)
                gameIdsToUpdate.addAll(gamesIdsToRemove)
            }

            // The ids list saved games first, then removed ids, so an id in both lists appears
            // twice.
            appNotification.send(GamesNotification(gameIdsToUpdate))
        }
    }

    override suspend fun fetchGame(id: Int): Result<Game> {
        // A service error, a null game or a failed save all become Result.failure instead of being
        // thrown.
        return runCatching {
            val game = gameService.game(id)
                ?: throw SelteRexApiException("Game not found")
            saveGame(game)
            game
        }
    }
}
