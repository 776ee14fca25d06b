package com.selterex.domain.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The push registration: the device's push token and its whole alarm set. An empty list clears
 * every alarm of the token.
 */
@Serializable
data class NotificationRequest(
    @SerialName("t") val pushToken: String?,
    @SerialName("d") val debugId: String?,
    @SerialName("n") val notifications: List<NotificationItem>,
)

/**
 * One alarm: the game or team it is for ([kind] "game" or "team", [id]; both absent when only the
 * flags are known) and what it notifies. [gameStart] is minutes before the start, null for off.
 */
@Serializable
data class NotificationItem(
    @SerialName("i") val id: Int? = null,
    @SerialName("k") val kind: String? = null,
    @SerialName("gs") val gameStart: Int? = null,
    @SerialName("sc") val score: Boolean = false,
    @SerialName("ge") val gameEnd: Boolean = false,
    @SerialName("pe") val periodEnd: Boolean = false,
    @SerialName("ps") val periodStart: Boolean = false,
    @SerialName("ot") val overtime: Boolean = false,
    @SerialName("cg") val closeGame: Boolean = false,
    @SerialName("lc") val leadChange: Boolean = false,
    @SerialName("rz") val redZone: Boolean = false,
    @SerialName("pn") val penalty: Boolean = false,
)
