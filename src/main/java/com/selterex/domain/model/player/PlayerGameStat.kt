/*
 * Serializable label/stat pair, using the short keys "l" and "s" on the wire.
 */
package com.selterex.domain.model.player

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerGameStat(
    @SerialName("l") val label: String = "",
    @SerialName("s") val stat: String = "",
)
