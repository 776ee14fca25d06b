package com.selterex.domain.response

import kotlinx.serialization.SerialName
import com.selterex.domain.model.team.Team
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

/** The section's own column headers, else those of its tab. */
fun StandingsSection.headers(tab: StandingsTab): List<String>? = sectionHeaders ?: tab.headers

/** Marked for the team page (the "u" flag is 1). */
val StandingsSection.useForTeam: Boolean get() = teamPageIndicator == 1

/** Marked for the team page and holding a row of [team]. */
fun StandingsSection.useForTeam(team: Team): Boolean =
    useForTeam && subsections.orEmpty().any { sub -> sub.rows.orEmpty().any { it.teamId == team.id } }
