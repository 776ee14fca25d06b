/*
 * Turns a game's penalty plays into the penalties list state by walking the plays in order. It
 * adds a period header whenever the period number changes and one row per play. It then publishes
 * a new GamePenaltiesUiState on the view model's uiState.
 */
package com.selterex.app.compose.screen.game.penalties

import com.selterex.app.ext.model.periodLabel
import com.selterex.app.ext.model.displayName
import com.selterex.app.ext.model.logoRes
import com.selterex.app.model.TeamNameFormatter
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.team
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.toImmutableList

suspend fun GamePenaltiesViewModel.collectGame(game: Game) {
    val penaltyItems = mutableListOf<GamePenaltiesListItem>()
    // If plays or penaltyPlays is null, nothing is added. A play with a null period adds no header
    // and leaves the tracked period unchanged.
    game.plays?.penaltyPlays?.let { plays ->
        var previousPeriodNumber = 0
        for ((index, play) in plays.withIndex()) {
            // Because the tracker starts at 0, the first play with a nonzero period always adds a
            // header. Periods 1,1,2 give period-0_0, two penalties, period-1_2, one penalty.
            play.period?.toInt()?.let { periodNumber ->
                if (periodNumber != previousPeriodNumber) {
                    // Keyed by the period seen before this one and the play position, so a period that comes
                    // back gets a new key
                    penaltyItems.add(
                        PenaltyPeriodItem(
                            key = "period-${previousPeriodNumber}_$index",
                            label = periodNumber.periodLabel(game.leagueId, game.isPostSeason),
                        )
                    )
                    previousPeriodNumber = periodNumber
                }
            }
            // When no team matches the play's teamId, the row gets an empty name, no logo and an
            // empty content description.
            val team = game.team(play.teamId)
            penaltyItems.add(
                PenaltyItem(
                    key = "penalty-$index",
                    eventLabel = play.event.orEmpty(),
                    description = play.time?.takeIf { it.isNotBlank() }?.let { time ->
                        "$time: ${play.description.orEmpty()}"
                    } ?: play.description.orEmpty(),
                    teamName = team?.displayName().orEmpty(),
                    logoResId = team?.logoRes(teamResources),
                    contentDescription = team?.let {
                        TeamNameFormatter.create(it, true, true).display(false)
                    }.orEmpty(),
                )
            )
        }
    }
    // An empty result keeps the items already shown, so an update without penalty plays does not
    // clear an earlier list.
    val items = penaltyItems.ifEmpty { uiState.value.items }.toImmutableList()
    uiState.value = GamePenaltiesUiState(
        items = items,
        emptyStateRes = if (uiState.value.items.isEmpty() && penaltyItems.isEmpty()) {
            if (gameState.isInGame) {
                R.string.game_empty_penalties_ingame_nhl
            } else {
                R.string.game_empty_penalties_nhl
            }
        } else {
            null
        },
    )
}
