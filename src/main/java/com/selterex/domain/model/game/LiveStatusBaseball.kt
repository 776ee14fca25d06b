/*
 * Carries live status for a baseball game, decoded by kotlinx.serialization under short serial
 * names. It fills the shared LiveStatus properties and adds baseball field information.
 */
package com.selterex.domain.model.game

import com.selterex.domain.model.game.field.BaseballFieldInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so any key may be absent from the payload. Only fieldInfo is not
 * an override from LiveStatus.
 */
@Serializable
public class LiveStatusBaseball(
    @SerialName("t") override val time: String? = null,
    @SerialName("p") override val period: Int? = null,
    @SerialName("pd") override val periodDisplay: String? = null,
    @SerialName("f") override val flag: String? = null,
    @SerialName("s1") override val lastPlay: String? = null,
    @SerialName("dd") override val delayDescription: String? = null,
    @SerialName("gh") override val highlight: String? = null,
    @SerialName("pp") override val powerPlayDescription: String? = null,
    @SerialName("fi") val fieldInfo: BaseballFieldInfo? = null
): LiveStatus
