/*
 * Holds a game's betting odds as nullable text, read from short JSON keys.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload may leave out any key.
 */
@Serializable
data class ListOdds(
    @SerialName("s") val spread: String? = null,
    @SerialName("t") val total: String? = null,
    @SerialName("h") val homeMoneyLine: String? = null,
    @SerialName("a") val awayMoneyLine: String? = null
)
