package com.selterex.domain.model.game.plays.baseball

import com.selterex.domain.model.player.baseball.Batter
import com.selterex.domain.model.player.baseball.Pitcher
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The current at-bat of a live baseball game: pitcher, batter, the one on deck and the pitches so far. */
@Serializable
data class BaseballPlaysStatus(
    @SerialName("pp") val pitcher: Pitcher? = null,
    @SerialName("bp") val batter: Batter? = null,
    @SerialName("od") val onDeck: Batter? = null,
    @SerialName("pd") val pitches: List<Pitch>? = null,
)
