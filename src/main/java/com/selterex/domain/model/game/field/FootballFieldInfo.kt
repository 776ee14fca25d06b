/*
 * Holds a football game's field position, read from short serialized keys, and derives three
 * booleans by comparing the one flag string to fixed codes.
 */
package com.selterex.domain.model.game.field

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Field position state of a football game. */
@Serializable
data class FootballFieldInfo(
    @SerialName("ygs") val yardsFromGoalStart: Int? = null,
    @SerialName("yge") val yardsFromGoalEnd: Int? = null,
    @SerialName("tg") val yardsToGo: Int? = null,
    @SerialName("tm") val possessionTeamId: Int? = null,
    @SerialName("f") val flag: String? = null
) {
    /**
     * A single flag is stored, so at most one of these three checks holds; a null or unknown flag
     * makes all three false.
     */
    val hideField: Boolean
        get() = flag == FLAG_HIDE

    val isAndGoal: Boolean
        get() = flag == FLAG_AND_GOAL

    val isTouchdown: Boolean
        get() = flag == FLAG_TD

    companion object {
        const val FLAG_HIDE = "h"
        const val FLAG_AND_GOAL = "ag"
        const val FLAG_TD = "td"
    }
}
