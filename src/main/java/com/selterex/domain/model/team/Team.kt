package com.selterex.domain.model.team

import com.selterex.domain.model.app.AppLeague
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Team(
    @SerialName("id") val id: Int = 0,
    @SerialName("lid") val leagueId: Int = 0,
    @SerialName("cid") val conferenceId: Int? = null,
    @SerialName("did") val divisionId: Int? = null,

    @SerialName("sn") val shortName: String = "",
    @SerialName("un") val uniqueName: String? = null,
    @SerialName("n") val name: String = "",
    @SerialName("l") val location: String = "",
    @SerialName("c") val colorHexCode: String? = null,
    @SerialName("cs") val colorSecondaryHexCode: String? = null,
    @SerialName("t") val temporary: Int = 0,
) {
    /**
     * Must stay declared above primaryName and secondaryName, since isCollege reads it while they
     * are initialized.
     */
    val appLeague: AppLeague = AppLeague.from(leagueId)

    // College teams are primarily known by their location, others by their name.
    val primaryName: String = if (isCollege()) location else name
    val secondaryName: String = if (isCollege()) name else location

    /**
     * Only the value 1 marks a temporary team.
     */
    val isTemporary get() = temporary == 1

    /**
     * Identity is the id alone: teams with equal ids compare equal even when other fields differ.
     */
    override fun equals(other: Any?) =
        this === other || (other != null && this::class == other::class && id == (other as Team).id)

    override fun hashCode() = id.toString().hashCode()
}
