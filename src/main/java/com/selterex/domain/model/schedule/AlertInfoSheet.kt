/*
 * Holds the text, links and numeric settings of an alert sheet, decoded from serialized data whose
 * short keys map to the properties through SerialName.
 */
package com.selterex.domain.model.schedule

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only respectRemoveAds has no default, so decoding fails when key r is missing; any other missing
 * key leaves its property null.
 */
@Serializable
data class AlertInfoSheet(
    @SerialName("i") val id: String? = null,
    @SerialName("t") val title: String? = null,
    @SerialName("m") val message: String? = null,
    @SerialName("c") val callToAction: String? = null,
    @SerialName("a") val actionUrl: String? = null,
    @SerialName("d") val dismissText: String? = null,
    @SerialName("iu") val iconUrl: String? = null,
    @SerialName("e") val event: String? = null,
    @SerialName("p") internal val delaySeconds: Int? = null,
    @SerialName("sa") val showAfterInstallDays: Int? = null,
    @SerialName("r") val respectRemoveAds: Int,
    @SerialName("sk") internal var skipIfOtherAppInstalledId: Int? = null,
)
