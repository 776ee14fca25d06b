package com.selterex.domain.model.team

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Simple rank model.
 */
@Serializable
public data class Rank(
    /** "t" - Team ID */
    @SerialName("t")
    public val teamId: Int,
    
    /** "r" - Rank number */
    @SerialName("r")
    public val rank: Int
)
