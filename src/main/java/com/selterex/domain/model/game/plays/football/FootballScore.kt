package com.selterex.domain.model.game.plays.football

import app.serialization.CodedEnumSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One scoring play, with the score after it; every key may be missing. */
@Serializable
data class FootballScore(
    @SerialName("tm") val teamId: Int? = null,
    @SerialName("q") val quarter: Int? = null,
    @SerialName("st") val scoreType: FootballScoreType? = null,
    @SerialName("t") val time: String? = null,
    @SerialName("d") val description: String? = null,
    @SerialName("h") val homeScore: Int? = null,
    @SerialName("a") val awayScore: Int? = null,
    @SerialName("ds") val driveSummary: String? = null,
)

@Serializable(with = FootballScoreTypeSerializer::class)
enum class FootballScoreType {
    @SerialName("td") Touchdown,
    @SerialName("fg") FieldGoal,
    @SerialName("s") Safety,
    @SerialName("xp") ExtraPoint,
    @SerialName("2p") TwoPointConversion,
    Unknown,
}

object FootballScoreTypeSerializer : CodedEnumSerializer<FootballScoreType>(FootballScoreType::class.java)
