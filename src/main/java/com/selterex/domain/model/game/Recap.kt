package com.selterex.domain.model.game

import com.selterex.domain.model.lines.LineType
import com.selterex.domain.model.lines.LineTypeSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Falls back to playerId when no separate headshot id is set.
 */
val Recap.Performance.headshotId: String? get() = idHeadshot ?: playerId

/**
 * Wire keys are the one-letter SerialName values, so properties can be renamed freely, but
 * changing a key breaks decoding of existing payloads. Every field is nullable, so any part may be
 * null.
 */
@Serializable
data class Recap(

    // Headline
    @SerialName("h") val headline: String?,

    // Summary
    @SerialName("s") val summary: List<String>?,

    // Recap
    @SerialName("r") val recap: List<String>?,

    // Key Performances
    @SerialName("k") val keyPerformances: List<Performance>?,

    // Bet Sections
    @SerialName("b") val betSections: List<BetSection>?,

    // Next
    @SerialName("n") val next: String?

) {


    /**
     * Keys are scoped per class: "t" is a team id here but a title in BetSection.
     */
    @Serializable
    data class Performance(

        // Player Id
        @SerialName("i") val playerId: String?,

        // Player Headshot
        @SerialName("z") internal val idHeadshot: String?,

        // Team Id associated to Player
        @SerialName("t") val teamId: Int?,

        // Player Name
        @SerialName("n") val playerName: String?,

        // Player Position
        @SerialName("p") val playerPosition: String?,

        // Player Jersey Number
        @SerialName("j") val playerJersey: String?,

        // Impact Description
        @SerialName("d") val impact: String?,

    )

    @Serializable
    data class BetSection(

        // Section Title
        @SerialName("t") val title: String?,

        // Bets
        @SerialName("b") val bets: List<BetBreakdown>?

    )

    /**
     * The "t" value is decoded by LineTypeSerializer.
     */
    @Serializable
    data class BetBreakdown(

        // Types of Bet Break down
        @Serializable(with = LineTypeSerializer::class)
        @SerialName("t") val lineType: LineType?,

        // Team Id
        @SerialName("i") val teamId: Int?,

        // Bet String
        @SerialName("d") val bet: String?,

        // Notes
        @SerialName("n") val notes: String?

    )

}
