/*
 * Serializable roster holding sections under key "s" and a type under "t"; neither field declares
 * a default value.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RosterResponse(
    @SerialName(value = "s")
    val sections: List<RosterSectionResponse>?,

    @SerialName(value = "t")
    val type: RosterTypeResponse
)
