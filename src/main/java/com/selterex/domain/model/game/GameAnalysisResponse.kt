/*
 * Holds an optional game analysis, serialized under the short key "a".
 */
package com.selterex.domain.model.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameAnalysisResponse(
    @SerialName("a")
    val analysis: GameAnalysis?,
)
