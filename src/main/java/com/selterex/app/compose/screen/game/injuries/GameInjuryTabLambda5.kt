/*
 * Restart callback that calls GameInjuryTabContent again with the captured state and onScroll
 * callback. The captured changed flags get bit 0 ORed in and are then passed through
 * updateChangedFlags.
 */
package com.selterex.app.compose.screen.game.injuries

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class GameInjuryTabLambda5(
    private val state: GameInjuriesState,
    private val onScroll: (Int) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        GameInjuryTabContent(state, onScroll, composer, updateChangedFlags(changed or 1))
    }
}
