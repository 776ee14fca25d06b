/*
 * Groups earlier games into home, away and head-to-head lists of PreviousGameResults, each of
 * which may be null.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PreviousGames(
    @SerialName("h") val home: List<PreviousGameResults>?,
    @SerialName("a") val away: List<PreviousGameResults>?,
    @SerialName("t") val headToHead: List<PreviousGameResults>?,
)
