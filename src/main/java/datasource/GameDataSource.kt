package datasource

import com.selterex.domain.model.game.Game

/** The stored games (the `game` table). */
interface GameDataSource {
    suspend fun game(gameId: Int): Game?

    suspend fun save(games: List<Game>)

    /** The team's first game from today on, or null. */
    suspend fun gameTodayOrFuture(teamId: Int): Game?

    /** Removes every game; gives the number removed. */
    suspend fun removeAll(): Int

    /** Removes the games with these ids; gives the number removed. */
    suspend fun remove(gameIds: List<Int>): Int
}
