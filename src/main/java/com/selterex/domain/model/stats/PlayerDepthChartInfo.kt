/*
 * Describes a player's physical and background details read through kotlinx.serialization, with
 * the raw integer rookie code kept internal and exposed only as a boolean extension property.
 */
package com.selterex.domain.model.stats

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The one-letter SerialName keys set the serialized field names, so renaming a Kotlin property
 * does not change how stored data decodes.
 */
@Serializable
data class PlayerDepthChartInfo(
    @SerialName("h")  val height: String?,
    @SerialName("w")  val weight: Int?,
    @SerialName("a")  val age: Int?,
    @SerialName("b")  val batsThrows: String?,
    @SerialName("c")  val collegeYear: String?,
    @SerialName("d")  val country: String?,
    @SerialName("r")  internal val rookie: Int?,
)

/** Only the value 1 marks a rookie. */
val PlayerDepthChartInfo.isRookie: Boolean get() = rookie == 1
