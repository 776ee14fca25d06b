/*
 * Holds a team's standings for kotlinx serialization: text records such as overall, home, away and
 * streak, integer rank and seed values, series records keyed by string, and betting records
 * grouped by line scope and then by line type. Short SerialName keys keep the encoded form
 * compact.
 */
package com.selterex.domain.model.team

import com.selterex.domain.model.lines.LineScope
import com.selterex.domain.model.lines.LineScopeSerializer
import com.selterex.domain.model.lines.LineType
import com.selterex.domain.model.lines.LineTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to null, or to 0 for gamesPlayed. The map keys
 * are encoded through LineScopeSerializer and LineTypeSerializer, which are set on the type
 * arguments.
 */
@Serializable
data class TeamRecord(
    @SerialName("bs")
    val bettingRecords: Map<
        @Serializable(with = LineScopeSerializer::class) LineScope,
        Map<@Serializable(with = LineTypeSerializer::class) LineType, BettingRecord>
    >? = null,
    @SerialName("r") val record: String? = null,
    @SerialName("p") val preseasonRecord: String? = null,
    @SerialName("h") val homeRecord: String? = null,
    @SerialName("a") val awayRecord: String? = null,
    @SerialName("n") val neutralRecord: String? = null,
    @SerialName("l") val lastRecord: String? = null,
    @SerialName("s") val streak: String? = null,
    @SerialName("rc") val conferenceRecord: String? = null,
    @SerialName("rd") val divisionRecord: String? = null,
    @SerialName("rk") val rank: Int? = null,
    @SerialName("se") val seed: Int? = null,
    @SerialName("d") val rankDivision: Int? = null,
    @SerialName("c") val rankConference: Int? = null,
    @SerialName("rs") val seriesRecords: Map<String, String>? = null,
    @SerialName("g") val gamesPlayed: Int = 0,
)
