/*
 * Serializable games plus an optional Int-keyed map of string lists, written under the short field
 * names "g" and "w".
 */
package app.repository

import com.selterex.domain.model.game.Game
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selterex.data.repository.GamesAndWeeks")
data class GamesAndWeeks(
    @SerialName("g") val games: List<Game>,
    @SerialName("w") val weeks: Map<Int, List<String>>?,
)
