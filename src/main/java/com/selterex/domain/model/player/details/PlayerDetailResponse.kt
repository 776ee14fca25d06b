/*
 * Sealed contract for player detail variants, exposing nullable info, summary and stats.
 */
package com.selterex.domain.model.player.details

import kotlinx.serialization.Serializable

@Serializable
sealed interface PlayerDetailResponse {
    val info: PlayerInfoResponse?
    val summary: PlayerDetailSummary?
    val stats: List<PlayerStatsCategory>?
}
