/*
 * Holds one football drive's summary for kotlinx serialization, mapping short JSON keys such as
 * "y" or "tm" to readable properties.
 */
package com.selterex.domain.model.game.plays.football

import com.selterex.domain.model.game.field.FootballFieldInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON missing any key still decodes.
 */
@Serializable
data class Drive(
    @SerialName("y")
    val yardsGained: Int? = null,

    @SerialName("n")
    val numPlays: Int = 0,

    @SerialName("t")
    val time: String? = null,

    @SerialName("tm")
    val possessionTeamId: Int? = null,

    @SerialName("r")
    val result: String? = null,

    @SerialName("h")
    val homeScore: Int? = null,

    @SerialName("a")
    val awayScore: Int? = null,

    @SerialName("p")
    val plays: List<FootballPlay>? = null,

    @SerialName("fi")
    val fieldInfo: FootballFieldInfo? = null,
) {
    /**
     * Exact, case-sensitive match: "punt" or a null result gives false; having no backing field,
     * it isn't serialized.
     */
    val resultIsPunt: Boolean
        get() = result == "Punt"
}
