/*
 * Describes one serialized week and builds the string id that combines its game type with its
 * number.
 */
package com.selterex.domain.model.league

import com.selterex.domain.model.game.GameType
import com.selterex.domain.model.game.GameTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys are the short names n, g and d, not the property names.
 */
@Serializable
data class Week(
    @SerialName("n") val number: Int,
    @SerialName("g") @Serializable(GameTypeSerializer::class) val gameType: GameType,
    @SerialName("d") val name: String,
) {
    val weekId: String get() = weekId(gameType, number)

    companion object {
        // Joins the game type key and the number with a hyphen; a null weekNumber is written as
        // "null".
        fun weekId(gameType: GameType, weekNumber: Int?) =
            "${gameType.key}-$weekNumber"
    }
}
