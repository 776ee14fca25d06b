/*
 * Restart callback that calls GameInjuryNoneRow again, passing the captured changed flags with bit
 * 0 ORed in and then run through updateChangedFlags.
 */
package com.selterex.app.compose.screen.game.injuries

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class GameInjuryNoneRowLambda1(
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        GameInjuryNoneRow(composer, updateChangedFlags(changed or 1))
    }
}
