/*
 * Describes one league decoded from compact JSON keys: its id, names, season label and sport,
 * which is read by SportSerializer, plus four season boundary dates parsed by LocalDateSerializer.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serializers.LocalDateSerializer
import com.selterex.domain.model.league.Sport
import com.selterex.domain.model.league.SportSerializer
import com.selterex.domain.model.league.Week
import java.time.LocalDate

/**
 * No property declares a default value; weeks is the only nullable field, so it alone accepts an
 * explicit null in the payload.
 */
@Serializable
data class LeagueResponse(
    @SerialName("id")
    val id: Int,

    @SerialName("n")
    val name: String,

    @SerialName("sn")
    val shortName: String,

    @SerialName("s")
    val season: String,

    @SerialName("sp")
    @Serializable(with = SportSerializer::class)
    val sport: Sport,

    @SerialName("pre")
    @Serializable(with = LocalDateSerializer::class)
    val preSeasonStart: LocalDate,

    @SerialName("reg")
    @Serializable(with = LocalDateSerializer::class)
    val regularSeasonStart: LocalDate,

    @SerialName("psts")
    @Serializable(with = LocalDateSerializer::class)
    val postSeasonStart: LocalDate,

    @SerialName("pste")
    @Serializable(with = LocalDateSerializer::class)
    val postSeasonEnd: LocalDate,

    @SerialName("wk")
    val weeks: List<Week>?,
)
