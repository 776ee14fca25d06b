/*
 * Holds one game's play data as a serializable model with short JSON keys. Every field is nullable
 * and defaults to null, so a payload that omits a key decodes with that field set to null.
 */
package com.selterex.domain.model.game

import com.selterex.domain.model.game.plays.Play
import com.selterex.domain.model.game.plays.baseball.BaseballPlaysStatus
import com.selterex.domain.model.game.plays.baseball.Inning
import com.selterex.domain.model.game.plays.football.Drive
import com.selterex.domain.model.game.plays.football.FootballScore
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Plays, scores and penalties share the Play type, drives use Drive, and both baseball lists reuse
 * Inning.
 */
@Serializable
data class GamePlays(
    @SerialName("p") val plays: List<Play>? = null,
    @SerialName("s") val scores: List<Play>? = null,
    @SerialName("pe") val penaltyPlays: List<Play>? = null,
    @SerialName("fp") val drives: List<Drive>? = null,
    @SerialName("fs") val footballScores: List<FootballScore>? = null,
    @SerialName("bp") val innings: List<Inning>? = null,
    @SerialName("bs") val baseballScores: List<Inning>? = null,
    @SerialName("bst") val baseballPlaysStatus: BaseballPlaysStatus? = null
)
