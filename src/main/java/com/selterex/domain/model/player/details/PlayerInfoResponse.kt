/*
 * Holds a player's details decoded with kotlinx.serialization, where each single-letter JSON key
 * maps to a readable property. The nested Headshot and BirthPlace types decode their own objects
 * with their own letter keys, so a letter such as "h" means height here but something else inside
 * a nested object. Only active is non-nullable.
 */
package com.selterex.domain.model.player.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serializers.LocalDateSerializer
import java.time.LocalDate

/**
 * Decoding previousTeams into a Set collapses any repeated team ids into one entry.
 */
@Serializable
data class PlayerInfoResponse(
    @SerialName("i") val id: String?,
    @SerialName("z") val headshot: Headshot?,
    @SerialName("a") val active: Boolean,
    @SerialName("f") val first: String?,
    @SerialName("m") val middle: String?,
    @SerialName("l") val last: String?,
    @SerialName("n") val nickname: String?,
    @SerialName("p") val position: String?,
    @SerialName("q") val positionCode: String?,
    @SerialName("j") val jersey: String?,
    @SerialName("b") val birthPlace: BirthPlace?,
    @SerialName("h") val height: String?,
    @SerialName("w") val weight: Int?,
    @SerialName("t") val currentTeam: Int?,
    @SerialName("u") val previousTeams: Set<Int>?,
    @SerialName("c") val college: String?,
    @SerialName("d") val draft: String?,
    @SerialName("g") val draftTeam: Int?,
    @SerialName("e") val experience: String?
) {
    /**
     * The key "i" here names the image id, not the player id.
     */
    @Serializable
    data class Headshot(
        @SerialName("i") val id: String?,
        @SerialName("w") val width: Int?,
        @SerialName("h") val height: Int?
    )

    /**
     * LocalDate has no built-in kotlinx serializer, so date is decoded through
     * LocalDateSerializer.
     */
    @Serializable
    data class BirthPlace(
        @SerialName("c") val city: String?,
        @SerialName("s") val state: String?,
        @SerialName("e") val country: String?,
        @SerialName("d") @Serializable(LocalDateSerializer::class) val date: LocalDate?,
        @SerialName("a") val age: Int?
    )
}
