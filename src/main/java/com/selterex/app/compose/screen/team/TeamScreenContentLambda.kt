/*
 * Captures a TeamScreen call's state, page lookup and changed flags, so the overload taking a
 * state can be replayed with only a composer.
 */
package com.selterex.app.compose.screen.team

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

// Restarts the state-based TeamScreen when its scope is recomposed.
private class TeamScreenContentLambda(
    private val state: TeamScreenState,
    private val pageForTab: (Int) -> Any,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Incoming flags are ignored; the stored changed value is passed with its lowest bit set.
     */
    override fun invoke(composer: Composer, flags: Int) {
        TeamScreen(state, pageForTab, composer, updateChangedFlags(changed or 1))
    }
}
