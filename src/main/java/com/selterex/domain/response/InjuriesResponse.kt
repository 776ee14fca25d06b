/*
 * Decodes an injury report date and a list of team injuries; either field may be null.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InjuriesResponse(
    @SerialName("dt")
    val date: String?,
    @SerialName("i")
    val teamInjuries: List<TeamInjury>?
)
