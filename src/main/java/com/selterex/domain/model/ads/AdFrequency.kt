/*
 * Serializable pair of optional minute counts, stored under the keys "i" and "r", each null when
 * absent.
 */
package com.selterex.domain.model.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdFrequency(@SerialName("i")val initialMinutes: Int? = null,
                       @SerialName("r")val repeatMinutes: Int? = null)
