/*
 * Serializable optional initial and repeat integers under the keys "i" and "r", both null when
 * omitted.
 */
package com.selterex.domain.model.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdInlinePosition(@SerialName("i")val initial: Int? = null,
                            @SerialName("r")val repeat: Int? = null)
