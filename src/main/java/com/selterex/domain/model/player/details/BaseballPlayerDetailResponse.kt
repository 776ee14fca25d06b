/*
 * Baseball variant of PlayerDetailResponse that adds debut date and batting and throwing hands;
 * each property is nullable and serialized under a one-letter key.
 */
package com.selterex.domain.model.player.details

import app.serializers.LocalDateSerializer
import com.selterex.domain.model.stats.Hand
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name "m" identifies this subtype when serialized polymorphically; LocalDate needs the
 * custom serializer because kotlinx.serialization has none built in.
 */
@Serializable
@SerialName("m")
data class BaseballPlayerDetailResponse(
  @SerialName("i")
  override val info: PlayerInfoResponse?,
  @SerialName("s")
  override val stats: List<PlayerStatsCategory>?,
  @SerialName("u")
  override val summary: PlayerDetailSummary?,
  @SerialName("d")
  @Serializable(with = LocalDateSerializer::class)
  val debutDate: LocalDate?,
  @SerialName("b")
  val bats: Hand?,
  @SerialName("t")
  val throws: Hand?,
) : PlayerDetailResponse
