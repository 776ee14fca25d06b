/*
 * Holds a serializable list of string entries for each of four ad formats.
 */
package com.selterex.domain.model.ads

import kotlinx.serialization.Serializable

@Serializable
data class Waterfalls(
    val interstitial: List<String>,
    val native: List<String>,
    val rectangle: List<String>,
    val banner: List<String>
)
