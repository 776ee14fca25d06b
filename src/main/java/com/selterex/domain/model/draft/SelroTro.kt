/*
 * Models one draft pick, its team and optional player details, serialized with
 * kotlinx.serialization under short one- or two-letter keys.
 */
package com.selterex.domain.model.draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only round, roundPick, overallPick and teamId have no defaults, so input missing any of them
 * fails to decode; every other field becomes null when its key is absent.
 */
@Serializable
data class SelroTro(
    @SerialName("r") val round: Int,
    @SerialName("rp") val roundPick: Int,
    @SerialName("op") val overallPick: Int,
    @SerialName("t") val teamId: Int,
    @SerialName("ft") val fromTeamId: Int? = null,
    @SerialName("fn") val firstName: String? = null,
    @SerialName("ln") val lastName: String? = null,
    @SerialName("p") val position: String? = null,
    @SerialName("s") val school: String? = null,
    @SerialName("h") val height: String? = null,
    @SerialName("w") val weight: String? = null,
    @SerialName("ht") val homeTown: String? = null,
    @SerialName("y") val collegeYear: String? = null,
    @SerialName("tr") val timeRemaining: Int? = null,
    @SerialName("pi") val pickIn: Boolean? = null,
    @SerialName("i") val info: SelroTroInfo? = null,
)
