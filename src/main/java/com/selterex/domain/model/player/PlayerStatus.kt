/*
 * Player roster statuses, each tagged with a single-letter serial name; a custom serializer
 * handles encoding and also supplies key.
 */
package com.selterex.domain.model.player

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PlayerStatusSerializer::class)
enum class PlayerStatus {
    @SerialName("a") Active,

    @SerialName("i")
    InjuredReserve,

    @SerialName("s")
    Suspended,

    @SerialName("p")
    PracticeSquad,

    @SerialName("u")
    PhysicallyUnableToPerform,

    @SerialName("n")
    NonFootballRelatedInjury,

    @SerialName("r")
    Retired,

    @SerialName("d")
    UnsignedSelroTro,

    @SerialName("e")
    Exempt,

    /**
     * Unknown carries no serial name, unlike every other entry.
     */
    Unknown;

    /** The wire code. */
    val key: String get() = PlayerStatusSerializer.code(this)
}
