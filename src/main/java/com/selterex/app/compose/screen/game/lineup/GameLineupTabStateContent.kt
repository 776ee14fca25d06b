/*
 * Stores the arguments of one GameLineupTab call and replays that call when invoked with a
 * Composer.
 */
package com.selterex.app.compose.screen.game.lineup

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

// Recomposes GameLineupTab with the same state and callbacks.
internal class GameLineupTabStateContent(
  private val state: GameLineupState,
  private val onScroll: (Float) -> Unit,
  private val onTeamToggle: (Int) -> Unit,
  private val changed: Int,
) : (Composer, Int) -> Unit {
  override operator fun invoke(composer: Composer, flags: Int) {
    // The incoming flags are ignored; the stored changed value, with bit 1 forced on, goes through
    // updateChangedFlags.
    GameLineupTab(state, onScroll, onTeamToggle, composer, updateChangedFlags(changed or 1))
  }
}
