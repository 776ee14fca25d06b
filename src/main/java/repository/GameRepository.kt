package repository

import com.selterex.domain.model.game.Game

/** The stored games, saved from the backend; each save announces the changed games. */
interface GameRepository {
    suspend fun getGame(gameId: Int): Game?

    suspend fun saveGame(game: Game)

    suspend fun saveGames(games: List<Game>)

    suspend fun getTeamGame(teamId: Int): Game?

    suspend fun clearGames()

    suspend fun saveAndRemoveGames(leagueId: Int, games: List<Game>?, gamesIdsToRemove: List<Int>?)

    /** Fetches the game from the backend and saves it. */
    suspend fun fetchGame(id: Int): Result<Game>
}
