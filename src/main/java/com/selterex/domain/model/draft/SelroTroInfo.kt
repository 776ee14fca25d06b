/*
 * Serializable pair of an optional picture URL and summary, decoded from keys p and s.
 */
package com.selterex.domain.model.draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SelroTroInfo(
    @SerialName("p")
    val pictureUrl: String? = null,
    @SerialName("s")
    val summary: String? = null
)
