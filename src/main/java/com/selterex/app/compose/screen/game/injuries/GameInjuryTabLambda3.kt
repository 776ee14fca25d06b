/*
 * Restart callback that calls GameInjuryTab again with the view model and onScroll callback it
 * captured. It ORs bit 0 into the captured changed flags and passes them through
 * updateChangedFlags.
 */
package com.selterex.app.compose.screen.game.injuries

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class GameInjuryTabLambda3(
    private val viewModel: GameInjuriesViewModel,
    private val onScroll: (Int) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        GameInjuryTab(viewModel, onScroll, composer, updateChangedFlags(changed or 1))
    }
}
