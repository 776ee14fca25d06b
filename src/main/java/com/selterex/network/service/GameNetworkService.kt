/*
 * Loads one game by id with two attempts: a guarded first try, a 1000 ms wait, then a final
 * unguarded call.
 */
package com.selterex.network.service

import com.selterex.domain.model.game.Game
import app.api.ScoresApi as ApiService
import com.selterex.network.networkRetry
import services.GameService

class GameNetworkService(private val apiService: ApiService) : GameService {

    override suspend fun game(id: Int): Game? = networkRetry(2) {
        apiService.game(id)
    }
}
