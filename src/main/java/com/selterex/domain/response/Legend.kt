/*
 * A legend's label, sections and optional note, stored under the short keys "l", "s" and "n"; the
 * note may be absent.
 */
package com.selterex.domain.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Legend(
    @SerialName("l")
    val label: String,
    @SerialName("s")
    val sections: List<LegendSection>,
    @SerialName("n")
    val note: String? = null
)
