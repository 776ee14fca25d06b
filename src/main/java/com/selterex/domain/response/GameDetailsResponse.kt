/*
 * Decodes previous-game data grouped by LineScope from the "p" key; the whole map may be null.
 */
package com.selterex.domain.response

import com.selterex.domain.model.game.PreviousGames
import com.selterex.domain.model.lines.LineScope
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameDetailsResponse(
    @SerialName("p")
    val previousGames: Map<LineScope, PreviousGames>?
)
