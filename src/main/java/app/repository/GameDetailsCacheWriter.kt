/*
 * Passes a fetched game response through unchanged after recording the game id, as text, in the
 * repository's cache.
 */
package app.repository

import com.selterex.domain.response.GameDetailsResponse

class GameDetailsCacheWriter(
    private val repository: GameDetailsRepository,
    private val gameId: Int,
) : (GameDetailsResponse) -> GameDetailsResponse {
    override fun invoke(response: GameDetailsResponse): GameDetailsResponse {
        repository.cache.recordTime(gameId.toString())
        return response
    }
}
