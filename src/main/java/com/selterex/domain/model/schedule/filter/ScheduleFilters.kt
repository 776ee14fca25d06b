/*
 * Holds a schedule's filter choices as one serializable value: sets of conference, division and
 * team ids, two on/off flags, and a set of college divisions. When serialized, the fields are
 * keyed by single letters, and college divisions are encoded through CollegeDivisionSerializer.
 */
package com.selterex.domain.model.schedule.filter

import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.league.CollegeDivisionSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial keys c, d, t, f, p and e form the encoded format, so renaming one breaks reading of
 * data saved earlier.
 */
@Serializable
data class ScheduleFilters(
    @SerialName(value = "c") val conferences: Set<Int>,
    @SerialName(value = "d") val divisions: Set<Int>,
    @SerialName(value = "t") val teams: Set<Int>,
    @SerialName(value = "f") val teamFavorites: Boolean,
    @SerialName(value = "p") val polls: Boolean,
    @SerialName(value = "e") val collegeDivisions: Set<@Serializable(with = CollegeDivisionSerializer::class) CollegeDivision>,
) {

    companion object {

        /**
         * Every set is empty and both flags are false, so isEmpty is true for this value.
         */
        val Empty =
            ScheduleFilters(
                conferences = emptySet(),
                divisions = emptySet(),
                teams = emptySet(),
                teamFavorites = false,
                polls = false,
                collegeDivisions = emptySet(),
            )
    }
}
