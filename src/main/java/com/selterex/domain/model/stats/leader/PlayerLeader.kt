/*
 * Holds one player's leaderboard entry, serialized under single-letter keys, and satisfies Player.
 */
package com.selterex.domain.model.stats.leader

import com.selterex.domain.model.player.Player
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys f, l, t, s and r must be present when decoding, while absent i, z, p or j decode as null;
 * stat and rank stay raw strings.
 */
@Serializable
data class PlayerLeader(
    @SerialName("i") override val id: String? = null,
    @SerialName("z") override val idHeadshot: String? = null,
    @SerialName("f") override val first: String,
    @SerialName("l") override val last: String,
    @SerialName("p") override val position: String? = null,
    @SerialName("j") override val jersey: String? = null,
    @SerialName("t") val teamId: Int,
    @SerialName("s") val stat: String,
    @SerialName("r") val rank: String,
) : Player
