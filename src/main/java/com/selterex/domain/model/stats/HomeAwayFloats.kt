/*
 * Pairs an away and a home float, using the default generated serializer.
 */
package com.selterex.domain.model.stats

import kotlinx.serialization.Serializable

@Serializable
data class HomeAwayFloats(
    val away: Float,
    val home: Float,
)
