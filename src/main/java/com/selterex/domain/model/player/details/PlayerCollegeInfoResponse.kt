/*
 * Decodes college status and eligibility from JSON keys s and e; absent keys yield null.
 */
package com.selterex.domain.model.player.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerCollegeInfoResponse(
    @SerialName("s") val status: String? = null,
    @SerialName("e") val eligibility: String? = null
)
