/*
 * Lists the closed set of schedule filter choices, each encoded by kotlinx.serialization as a
 * polymorphic value whose type tag is its SerialName.
 */
package com.selterex.domain.model.schedule.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface ScheduleFilter {
    @Serializable
    @SerialName("collegeDivision")
    data class CollegeDivision(val collegeDivision: com.selterex.domain.model.league.CollegeDivision) : ScheduleFilter
    @Serializable
    @SerialName("conference")
    data class Conference(val conferenceId: Int) : ScheduleFilter
    @Serializable
    @SerialName("division")
    data class Division(val divisionId: Int) : ScheduleFilter
    @Serializable
    @SerialName("team")
    data class Team(val teamId: Int) : ScheduleFilter
    /**
     * Tagged "rankings" rather than after the object's name; changing any tag stops values already
     * encoded with it from decoding.
     */
    @Serializable
    @SerialName("rankings")
    data object Poll : ScheduleFilter
    @Serializable
    @SerialName("favorites")
    data object TeamFavorites : ScheduleFilter
}
