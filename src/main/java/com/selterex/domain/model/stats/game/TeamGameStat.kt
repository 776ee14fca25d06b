package com.selterex.domain.model.stats.game

import com.selterex.domain.model.stats.StatsOrder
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

/** Which side's value is better: the "o" flag ("a" lower, "u" neither, else higher). */
val TeamGameStat.order: StatsOrder get() = StatsOrder.from(orderStr)

/** A secondary row (row type "s"), shown indented under the stat before it. */
val TeamGameStat.secondary: Boolean get() = rowType == "s"
