package com.selterex.app.compose.screen.game.player

import com.selterex.domain.model.game.Game

// Adapts updateStats to a suspending game callback
internal class GamePlayerStatsViewModelUpdateRef(private val viewModel: GamePlayerStatsViewModel) : suspend (Game) -> Unit { override suspend fun invoke(updatedGame: Game) { viewModel.updateStats(updatedGame) } }
