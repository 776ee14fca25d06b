package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire keys are single letters; every field is nullable, so any of them may decode as null.
 */
@Serializable
data class StandingsSection(
    @SerialName("l") val label: String?,
    @SerialName("h") internal val sectionHeaders: List<String>?,
    @SerialName("s") val subsections: List<StandingsSubSection>?,
    @SerialName("c") val conferenceId: Int?,
    @SerialName("d") val divisionId: Int?,
    @SerialName("u") val teamPageIndicator: Int?,
)
