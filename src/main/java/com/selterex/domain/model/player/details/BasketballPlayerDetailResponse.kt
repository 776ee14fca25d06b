/*
 * Basketball variant of PlayerDetailResponse that adds college info, with every property nullable
 * and keyed by one letter.
 */
package com.selterex.domain.model.player.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name "b" identifies this subtype when serialized polymorphically; the shared keys match
 * the baseball variant.
 */
@Serializable
@SerialName("b")
data class BasketballPlayerDetailResponse(
  @SerialName("i")
  override val info: PlayerInfoResponse?,
  @SerialName("s")
  override val stats: List<PlayerStatsCategory>?,
  @SerialName("u")
  override val summary: PlayerDetailSummary?,
  @SerialName("c")
  val collegeInfo: PlayerCollegeInfoResponse?,
) : PlayerDetailResponse
