package com.selterex.app.compose.screen.game.lineup

import com.selterex.domain.model.game.Game

// Lets the non-suspending updateGame be used as a suspending callback.
internal class GameLineupUpdateGame(private val viewModel: GameLineupViewModel) : suspend (Game?) -> Unit {
  /**
   * A null game is passed to updateGame as it is.
   */
  override suspend fun invoke(game: Game?) {
    viewModel.updateGame(game)
  }
}
