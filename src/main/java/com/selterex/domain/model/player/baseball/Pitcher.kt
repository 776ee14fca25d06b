/*
 * Pitcher record that meets the shared Player contract through short serial keys and adds pitching
 * stats, throwing hand and per-game stats.
 */
package com.selterex.domain.model.player.baseball

import com.selterex.domain.model.player.Player
import com.selterex.domain.model.player.PlayerGameStat
import com.selterex.domain.model.stats.Hand
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only first and last have no defaults, so decoding fails when f or l is absent, while any other
 * missing key becomes null.
 */
@Serializable
data class Pitcher(
    @SerialName("i") override val id: String? = null,
    @SerialName("z") override val idHeadshot: String? = null,
    @SerialName("f") override val first: String,
    @SerialName("l") override val last: String,
    @SerialName("p") override val position: String? = null,
    @SerialName("j") override val jersey: String? = null,
    @SerialName("ps") val stats: PitcherStats? = null,
    @SerialName("ph") val hand: Hand? = null,
    @SerialName("g") val gameStats: List<PlayerGameStat>? = null
) : Player
