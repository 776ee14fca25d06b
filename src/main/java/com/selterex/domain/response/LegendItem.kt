/*
 * A label and description pair, written by LegendValueSerializer rather than as an object.
 */
package com.selterex.domain.response

import kotlinx.serialization.Serializable

@Serializable(LegendValueSerializer::class)
data class LegendItem(
    val label: String,
    val description: String
)
