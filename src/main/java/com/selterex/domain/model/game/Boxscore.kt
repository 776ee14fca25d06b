/*
 * Holds a game's box score as serializable data keyed by one-letter JSON names, with notes nested
 * as team or game sections of label/value pairs.
 */
package com.selterex.domain.model.game

import com.selterex.domain.model.stats.LinescoreColumn
import com.selterex.domain.model.stats.game.PlayerGameStatSection
import com.selterex.domain.model.stats.game.TeamGameStatsSection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All four properties default to null, so any key missing from the input decodes without error.
 */
@Serializable
data class Boxscore(
    @SerialName("l") val linescore: List<LinescoreColumn>? = null,
    @SerialName("s") val stats: List<TeamGameStatsSection>? = null,
    @SerialName("p") val playerStats: List<PlayerGameStatSection>? = null,
    @SerialName("n") val notes: Notes? = null,
) {
    /**
     * Unlike Boxscore, these nullable fields have no defaults, so under default Json settings each
     * key must be present, even if its value is null.
     */
    @Serializable
    data class Notes(
        @SerialName("h") val homeTeam: List<Section>?,
        @SerialName("a") val awayTeam: List<Section>?,
        @SerialName("g") val game: List<Section>?,
    ) {
        @Serializable
        data class Section(
            @SerialName("l") val label: String?,
            @SerialName("n") val notes: List<Note>?,
        ) {
            @Serializable
            data class Note(
                @SerialName("l") val label: String?,
                @SerialName("v") val value: String?,
            )
        }
    }
}
