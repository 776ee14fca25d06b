package com.selterex.domain.model.team

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Betting Record.
 */
@Serializable
public data class BettingRecord(
    /** "o" - Overall */
    @SerialName("o")
    public val overall: String?,
    
    /** "h" - Home */
    @SerialName("h")
    public val home: String?,
    
    /** "a" - Away */
    @SerialName("a")
    public val away: String?,
    
    /** "n" - Neutral */
    @SerialName("n")
    public val neutral: String?,
    
    /** "f" - Favorite */
    @SerialName("f")
    public val favorite: String?,
    
    /** "u" - Underdog */
    @SerialName("u")
    public val underdog: String?,
    
    /** "l" - Last */
    @SerialName("l")
    public val last: String?,
    
    /** "s" - Streak */
    @SerialName("s")
    public val streak: String?
)
