/*
 * Holds one baseball play as a serializable value: its description, event, count, outs, score,
 * pitch list, batter, pitcher and runners, each read from a one- or two-letter key. Every property
 * has a default, so a payload that lacks any of these keys still decodes.
 */
package com.selterex.domain.model.game.plays.baseball

import com.selterex.domain.model.player.baseball.Batter
import com.selterex.domain.model.player.baseball.Pitcher
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire keys come from SerialName, not the property names, so renaming a property leaves the format
 * unchanged, while changing a key stops existing payloads from matching that field.
 */
@Serializable
data class BaseballPlay(
    @SerialName("i") val id: String? = null,
    @SerialName("d") val description: String? = null,
    @SerialName("e") val event: String? = null,
    @SerialName("o") val outs: Int? = null,
    @SerialName("op") val outOnPlay: Int? = null,
    @SerialName("sp") val isScore: Boolean = false,
    @SerialName("t") val teamId: Int? = null,
    @SerialName("a") val awayScore: Int? = null,
    @SerialName("h") val homeScore: Int? = null,
    @SerialName("p") val playerId: String? = null,
    @SerialName("ps") val scoringPlayerIds: List<String>? = null,
    @SerialName("s") val strikes: Int? = null,
    @SerialName("b") val balls: Int? = null,
    @SerialName("pd") val pitches: List<Pitch>? = null,
    @SerialName("bp") val batter: Batter? = null,
    @SerialName("pp") val pitcher: Pitcher? = null,
    @SerialName("ob") val outsBeforePlay: Int? = null,
    @SerialName("r") val runners: List<Int>? = null
)
