/*
 * Carries the winning, losing and saving pitchers of a game, each read from a two-letter JSON key.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.selterex.domain.model.player.baseball.Pitcher

/**
 * Every property defaults to null, so a missing pitcher key decodes to null.
 */
@Serializable
data class ListComplete(
    @SerialName("pw") val winningPitcher: Pitcher? = null,
    @SerialName("pl") val losingPitcher: Pitcher? = null,
    @SerialName("ps") val savingPitcher: Pitcher? = null,
)
