package com.selterex.domain.model.game.plays.football

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** How a scoring play scored; [Unknown] is a score of another kind. */
@Serializable
enum class FootballScoreType {
    @SerialName("td") Touchdown,
    @SerialName("fg") FieldGoal,
    @SerialName("sf") Safety,
    @SerialName("xp") ExtraPoint,
    @SerialName("2p") TwoPointConversion,
    @SerialName("u") Unknown,
}
