/*
 * Holds one earlier game as a serializable record: ids, an Instant date, a result string, and a
 * winner, spread and total that may be null, with outcome types read and written by their own
 * serializers.
 */
package com.selterex.domain.model.game

import app.serializers.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded keys come from SerialName, not property names, so renaming a property keeps the encoded
 * format, while editing a key such as "so" changes it.
 */
@Serializable
data class PreviousGameResults(
    @SerialName("i") val gameId: Int,
    @SerialName("d") @Serializable(with = InstantSerializer::class) val date: Instant,
    @SerialName("h") val homeTeamId: Int,
    @SerialName("a") val awayTeamId: Int,
    @SerialName("r") val result: String,
    @SerialName("w") val winningTeamId: Int?,
    @SerialName("o") @Serializable(with = GameOutcomeSerializer::class) val outcome: GameOutcome?,
    @SerialName("s") val spread: String?,
    @SerialName("so") @Serializable(with = GameSpreadOutcomeSerializer::class) val spreadOutcome: GameSpreadOutcome?,
    @SerialName("t") val total: String?,
    @SerialName("to") @Serializable(with = GameTotalOutcomeSerializer::class) val totalOutcome: GameTotalOutcome?,
)
