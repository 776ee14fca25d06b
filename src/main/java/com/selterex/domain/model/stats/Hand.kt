/*
 * Enumerates hand values, each serialized as its single-letter code instead of its constant name.
 */
package com.selterex.domain.model.stats

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Hand {
    @SerialName("L") Left,
    @SerialName("R") Right,
    @SerialName("S") Switch,
    @SerialName("B") Both,
}
