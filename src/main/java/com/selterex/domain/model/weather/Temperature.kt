/*
 * Holds one reading in both scales; a missing "f" or "c" key decodes to null.
 */
package com.selterex.domain.model.weather

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Temperature(
    @SerialName("f") var fahrenheit: Int? = null,
    @SerialName("c") var celcius: Int? = null,
)
