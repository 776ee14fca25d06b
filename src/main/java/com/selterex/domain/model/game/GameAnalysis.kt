/*
 * Holds a game analysis that kotlinx.serialization decodes from payloads keyed by single letters,
 * which @SerialName maps onto readable property names. The top-level class groups headline text,
 * trends, predictions, fantasy advice and per-team summaries, and nests bet sections that each
 * hold a list of bet breakdowns. Every property is nullable, so callers must handle null for any
 * field.
 */
package com.selterex.domain.model.game

import com.selterex.domain.model.lines.LineScope
import com.selterex.domain.model.lines.LineScopeSerializer
import com.selterex.domain.model.lines.LineType
import com.selterex.domain.model.lines.LineTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameAnalysis(
    @SerialName("h") val headline: String?,
    @SerialName("t") val trends: List<String>?,
    @SerialName("e") val edge: List<String>?,
    @SerialName("k") val keyPlayers: List<Player>?,
    @SerialName("b") val betSections: List<BetSection>?,
    @SerialName("m") val pitching: String?,
    @SerialName("j") val keyMatchups: List<String>?,
    @SerialName("p") val prediction: List<String>?,
    @SerialName("o") val betOutlook: String?,
    @SerialName("g") val fantasyPlayersToStart: List<Player>?,
    @SerialName("z") val fantasyPlayersToSit: List<Player>?,
    @SerialName("f") val fantasyOutlook: String?,
    @SerialName("s") val keysToSuccess: List<TeamSummary>?
) {
    @Serializable
    data class BetSection(
        @SerialName("t") val title: String?,
        @SerialName("b") val bets: List<BetBreakdown>?
    )

    /**
     * lineType and lineScope are read through the custom LineTypeSerializer and
     * LineScopeSerializer rather than generated serializers.
     */
    @Serializable
    data class BetBreakdown(
        @Serializable(with = LineTypeSerializer::class) @SerialName("t") val lineType: LineType?,
        @Serializable(with = LineScopeSerializer::class) @SerialName("s") val lineScope: LineScope?,
        @SerialName("i") val teamId: Int?,
        @SerialName("d") val bet: String?,
        @SerialName("w") val winProbability: Int?,
        @SerialName("a") val analysis: String?,
        @SerialName("y") val spread: String?,
        @SerialName("o") val odds: String?,
        @SerialName("x") val total: String?,
        @SerialName("z") val totalWin: String?
    )

    /**
     * idHeadshot is internal, so code outside this module reaches it only through headshotId.
     */
    @Serializable
    data class Player(
        @SerialName("i") val playerId: String?,
        @SerialName("z") internal val idHeadshot: String?,
        @SerialName("t") val teamId: Int?,
        @SerialName("n") val playerName: String?,
        @SerialName("p") val playerPosition: String?,
        @SerialName("j") val playerJersey: String?,
        @SerialName("r") val reason: String?
    )

    @Serializable
    data class TeamSummary(
        @SerialName("t") val teamName: String?,
        @SerialName("i") val teamId: Int?,
        @SerialName("s") val summary: String?
    )
}

/**
 * Prefers idHeadshot and falls back to playerId, so idHeadshot null with playerId "123" yields
 * "123", and both null yields null.
 */
val GameAnalysis.Player.headshotId: String?
    get() = idHeadshot ?: playerId
