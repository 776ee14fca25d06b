/*
 * Holds a game's live status decoded with kotlinx.serialization from compact JSON keys, filling
 * the properties that LiveStatus declares and adding timeout and coverage fields of its own.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import com.selterex.domain.model.stats.HomeAwayInts

/**
 * Every property defaults to null, so any key absent from the input decodes as null rather than
 * failing.
 */
@Serializable
data class LiveStatusGeneral(
    @SerialName("t") override val time: String? = null,
    @SerialName("p") override val period: Int? = null,
    @SerialName("pd") override val periodDisplay: String? = null,
    @SerialName("f") override val flag: String? = null,
    @SerialName("s1") override val lastPlay: String? = null,
    @SerialName("dd") override val delayDescription: String? = null,
    @SerialName("gh") override val highlight: String? = null,
    @SerialName("pp") override val powerPlayDescription: String? = null,

    @SerialName("ta") val availableTimeouts: Int? = null,
    @SerialName("to") val timeoutsRemaining: HomeAwayInts? = null,
    @SerialName("lc") val limitedCoverage: Int? = null,
) : LiveStatus
