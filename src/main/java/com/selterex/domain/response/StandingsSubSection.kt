/*
 * A labelled group of standings rows, which useForTeam searches by team id.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Rows may be null; useForTeam treats null as empty.
 */
@Serializable
data class StandingsSubSection(
    @SerialName("l") val label: String?,
    @SerialName("r") val rows: List<StandingsRow>?,
)
