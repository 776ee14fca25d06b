/*
 * Restart callback that calls GameInjuryRow again with the captured injury item and headshot
 * setting. The captured changed flags get bit 0 ORed in before updateChangedFlags, so 16 becomes
 * 17.
 */
package com.selterex.app.compose.screen.game.injuries

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class GameInjuryRowLambda2(
    private val state: InjuryItem,
    private val showHeadshots: Boolean,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        GameInjuryRow(state, showHeadshots, composer, updateChangedFlags(changed or 1))
    }
}
