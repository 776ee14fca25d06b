/*
 * A serializable roster entry that maps short JSON keys onto the Player fields, adds depth chart,
 * hand, injury and status data, and turns two integer flags into booleans through extension
 * properties.
 */
package com.selterex.domain.model.stats

import com.selterex.domain.model.player.Player
import com.selterex.domain.model.player.PlayerStatus
import com.selterex.domain.model.player.PlayerStatusSerializer
import com.selterex.domain.response.InjuryResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only first and last are required when decoding, and every other absent key becomes null. A null
 * "r" keeps the player shown, and a null "sb" means the player is not a substitute.
 */
@Serializable
data class RosterPlayer(
  @SerialName("i") override val id: String? = null,
  @SerialName("z") override val idHeadshot: String? = null,

  @SerialName("f") override val first: String,
  @SerialName("l") override val last: String,

  @SerialName("p") override val position: String? = null,
  @SerialName("j") override val jersey: String? = null,

  @SerialName("r") internal val excludeRoster: Int? = null,
  @SerialName("d") val depthChartInfo: PlayerDepthChartInfo? = null,
  @SerialName("h") val hand: Hand? = null,
  @SerialName("in") val injury: InjuryResponse? = null,
  @SerialName("st")
  @Serializable(with = PlayerStatusSerializer::class)
  val status: PlayerStatus? = null,

  @SerialName("sb") internal val subBatter: Int? = null,
) : Player

/** Only the value 1 leaves a player off the roster. */
val RosterPlayer.showInRoster: Boolean get() = excludeRoster != 1

/** A batter who came in for another (the "sb" flag). */
val RosterPlayer.substituteBatter: Boolean get() = subBatter == 1
