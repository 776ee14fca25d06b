package com.selterex.domain.model.league

import com.selterex.domain.model.app.AppLeague
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id, leagueId and name must be present when decoding. appLeague, declared in the body, is left
 * out of equals, hashCode and toString, and copy() recomputes it from leagueId.
 */
@Serializable
data class Conference(
    /**
     * The unique identifier for the conference.
     */
    @SerialName("id")
    val id: Int,
    /**
     * The unique identifier for the league that this conference belongs to.
     */
    @SerialName("lid")
    val leagueId: Int,
    /**
     * The name of the conference.
     */
    @SerialName("n")
    val name: String,
    /**
     * The short name of the conference.
     */
    @SerialName("sn")
    val shortName: String = "",
    /**
     * The division for college conferences.
     */
    @SerialName("cd")
    val collegeDivision: CollegeDivision? = null,
) {
    /**
     * The application-specific league associated with this conference, mapped from [leagueId]
     * to an [AppLeague] enum value. It is optional when deserializing.
     */
    val appLeague: AppLeague = AppLeague.from(leagueId)
}
