/*
 * Pairs away and home strings, encoded and decoded by HomeAwayStringsSerializer instead of
 * generated code.
 */
package com.selterex.domain.model.stats

import kotlinx.serialization.Serializable
import app.serializers.HomeAwayStringsSerializer

@Serializable(with = HomeAwayStringsSerializer::class)
data class HomeAwayStrings(
    val away: String,
    val home: String,
)
