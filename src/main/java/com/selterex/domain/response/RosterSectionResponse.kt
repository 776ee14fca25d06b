/*
 * Deserializes one roster section: a JSON object with short keys holding an optional name and an
 * optional player list.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.selterex.domain.model.stats.RosterPlayer

@Serializable
data class RosterSectionResponse(
    @SerialName("n") val name: String?,
    @SerialName("p") val players: List<RosterPlayer>?
)
