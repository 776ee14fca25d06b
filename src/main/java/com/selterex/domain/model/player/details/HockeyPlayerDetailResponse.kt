/*
 * Holds hockey player details for kotlinx.serialization: the info, stats and summary shared
 * through PlayerDetailResponse, plus a nullable Hand value.
 */
package com.selterex.domain.model.player.details

import com.selterex.domain.model.stats.Hand
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name "h" marks this class in polymorphic encoding; the property key "h" below is a
 * separate name, so the two don't collide.
 */
@Serializable
@SerialName("h")
data class HockeyPlayerDetailResponse(

    @SerialName("i")
    override val info: PlayerInfoResponse?,

    @SerialName("s")
    override val stats: List<PlayerStatsCategory>?,

    @SerialName("u")
    override val summary: PlayerDetailSummary?,

    @SerialName("h")
    val hand: Hand?

) : PlayerDetailResponse
