/*
 * Serializable alert dialog description in which every field has a default, so missing keys decode
 * to null, or to false for cancelButton.
 */
package com.selterex.domain.model.schedule

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Event, delaySeconds and showAfterInstallDays are stored under short keys; delaySeconds is
 * internal and read through the delay extension.
 */
@Serializable
data class AlertInfoDialog(
    val id: String? = null,
    val title: String? = null,
    val msg: String? = null,
    val button: String? = null,
    val buttonUrl: String? = null,
    val cancelButton: Boolean? = false,
    @SerialName("e")  val event: String? = null,
    @SerialName("p")  internal val delaySeconds: Int? = null,
    @SerialName("sa") val showAfterInstallDays: Int? = null,
)
