/*
 * Holds football player details for kotlinx.serialization: the info, stats and summary shared
 * through PlayerDetailResponse, plus college info, all nullable.
 */
package com.selterex.domain.model.player.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name "f" marks this class in polymorphic encoding, while each property uses a
 * single-letter key.
 */
@Serializable
@SerialName("f")
data class FootballPlayerDetailResponse(

    @SerialName("i")
    override val info: PlayerInfoResponse?,

    @SerialName("s")
    override val stats: List<PlayerStatsCategory>?,

    @SerialName("u")
    override val summary: PlayerDetailSummary?,

    @SerialName("c")
    val collegeInfo: PlayerCollegeInfoResponse?

) : PlayerDetailResponse
