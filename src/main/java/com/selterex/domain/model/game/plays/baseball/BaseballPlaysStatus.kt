package com.selterex.domain.model.game.plays.baseball

import com.selterex.domain.model.player.baseball.Batter
import com.selterex.domain.model.player.baseball.Pitcher
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The at-bat in progress: pitcher, batter, next batter and the pitches so far. */
@Serializable
data class BaseballPlaysStatus(
    @SerialName("pp") val pitcher: Pitcher? = null,
    @SerialName("bp") val batter: Batter? = null,
    @SerialName("od") val onDeck: Batter? = null,
    @SerialName("pd") val pitches: List<Pitch>? = null,
)

