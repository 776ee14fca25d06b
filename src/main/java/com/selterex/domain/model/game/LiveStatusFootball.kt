/*
 * Holds a football game's live status, decoded from JSON with short keys; it fills the shared
 * LiveStatus fields and adds football fields such as down, yards to go, ball position and
 * possession.
 */
package com.selterex.domain.model.game

import com.selterex.domain.model.game.field.FootballFieldInfo
import com.selterex.domain.model.stats.HomeAwayStrings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload that lacks any key still decodes. The ball's side and
 * the possessing team are given as team ids, and timeouts and field details use their own types.
 */
@Serializable
data class LiveStatusFootball(
    @SerialName("t") override val time: String? = null,
    @SerialName("p") override val period: Int? = null,
    @SerialName("pd") override val periodDisplay: String? = null,
    @SerialName("f") override val flag: String? = null,
    @SerialName("s1") override val lastPlay: String? = null,
    @SerialName("dd") override val delayDescription: String? = null,
    @SerialName("gh") override val highlight: String? = null,
    @SerialName("pp") override val powerPlayDescription: String? = null,
    @SerialName("yn") val yardLineNumber: Int? = null,
    @SerialName("ys") val yardLineSideTeamId: Int? = null,
    @SerialName("dw") val down: Int? = null,
    @SerialName("tg") val yardsToGo: Int? = null,
    @SerialName("tm") val possessionTeamId: Int? = null,
    @SerialName("fi") val fieldInfo: FootballFieldInfo? = null,
    @SerialName("to") val timeOuts: HomeAwayStrings? = null,
    @SerialName("rz") val inRedzone: Boolean? = null,
) : LiveStatus
