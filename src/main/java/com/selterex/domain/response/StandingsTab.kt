/*
 * Models one standings tab, decoded with kotlinx.serialization from JSON that uses single-letter
 * keys.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * headers is internal, so it is hidden outside this module.
 */
@Serializable
data class StandingsTab(
    @SerialName("l") val label: String?,
    @SerialName("h") internal val headers: List<String>?,
    @SerialName("s") val sections: List<StandingsSection>?,
    @SerialName("k") val legendKey: LegendKey?,
    @SerialName("e") val emptyMessage: String? = null,
)
