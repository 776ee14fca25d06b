/*
 * Holds each side's expected starting pitcher under one-letter serial keys; a side left out
 * decodes as null.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import com.selterex.domain.model.player.baseball.Pitcher

@Serializable
data class ProbablePitchers(
    @SerialName("a") val away: Pitcher? = null,
    @SerialName("h") val home: Pitcher? = null,
)
