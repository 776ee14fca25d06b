/*
 * Pairs away and home integers, with the JSON form handled by HomeAwayIntsSerializer instead of
 * generated code.
 */
package com.selterex.domain.model.stats

import kotlinx.serialization.Serializable
import app.serializers.HomeAwayIntsSerializer

@Serializable(with = HomeAwayIntsSerializer::class)
data class HomeAwayInts(
    val away: Int,
    val home: Int,
)
