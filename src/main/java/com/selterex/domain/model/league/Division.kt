package com.selterex.domain.model.league

import com.selterex.domain.model.app.AppLeague
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty object decodes with leagueId 0 and appLeague from
 * AppLeague.from(0). appLeague stays outside equals and hashCode, and copy() recomputes it.
 */
@Serializable
data class Division(
    /**
     * The unique identifier for the division.
     */
    @SerialName("id")
    val id: Int = 0,
    /**
     * The name of the division.
     */
    @SerialName("n")
    val name: String = "",
    /**
     * The short name of the division.
     */
    @SerialName("sn")
    val shortName: String = "",
    /**
     * The unique identifier for the league that this division belongs to.
     */
    @SerialName("lid")
    val leagueId: Int = 0,
    /**
     * The unique identifier for the conference that this division belongs to.
     */
    @SerialName("cid")
    val conferenceId: Int = 0,
) {
    /**
     * The application-specific league associated with this division, mapped from [leagueId]
     * to an [AppLeague] enum value. It is optional when deserializing.
     */
    val appLeague: AppLeague = AppLeague.from(leagueId)
}
