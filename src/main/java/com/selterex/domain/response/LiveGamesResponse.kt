/*
 * Serializable payload pairing a server timestamp, read from key "dt", with an optional list of
 * games.
 */
package com.selterex.domain.response

import com.selterex.domain.model.game.Game
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LiveGamesResponse(
    @SerialName(value = "dt")
    val serverTime: String = "",

    val games: List<Game>? = null
)
