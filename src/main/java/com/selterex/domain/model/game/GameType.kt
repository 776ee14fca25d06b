/*
 * Lists the season phases a game can belong to.
 */
package com.selterex.domain.model.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each constant's key repeats its SerialName code, so the wire value can be read straight from the
 * constant.
 */
@Serializable(with = GameTypeSerializer::class)
enum class GameType(val key: String) {
    @SerialName("pre")
    Preseason("pre"),

    @SerialName("reg")
    Regular("reg"),

    @SerialName("pst")
    Postseason("pst")
}
