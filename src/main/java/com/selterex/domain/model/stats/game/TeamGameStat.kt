package com.selterex.domain.model.stats.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One stat row; home and away values are strings, while order and row type may be null.
 */
@Serializable
data class TeamGameStat(
    @SerialName("l") val label: String,
    @SerialName("h") val homeValue: String,
    @SerialName("a") val awayValue: String,
    @SerialName("o") internal val orderStr: String?,
    @SerialName("t") internal val rowType: String?
)
