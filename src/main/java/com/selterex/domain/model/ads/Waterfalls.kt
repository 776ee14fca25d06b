package com.selterex.domain.model.ads

import kotlinx.serialization.Serializable

/**
 * Every list is required, so decoding fails if any key is missing.
 */
@Serializable
data class Waterfalls(
    val news: List<String>,
    val schedule: List<String>,
    val banner: List<String>,
    val interstitial: List<String>
)
