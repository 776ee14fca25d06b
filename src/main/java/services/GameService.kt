/*
 * Declares a suspending lookup of one game by id; the result may be null.
 */
package services

import com.selterex.domain.model.game.Game

interface GameService {
    suspend fun game(id: Int): Game?
}
