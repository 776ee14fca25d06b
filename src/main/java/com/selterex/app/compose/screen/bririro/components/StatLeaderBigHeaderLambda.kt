/*
 * Stores the state and changed flags of a StatLeaderBigHeader call so it can be replayed with only
 * a new composer.
 */
package com.selterex.app.compose.screen.bririro.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import com.selterex.app.compose.screen.bririro.StatLeaderBigHeaderState

// Restarts StatLeaderBigHeader when its scope is recomposed.
private class StatLeaderBigHeaderLambda(
    private val state: StatLeaderBigHeaderState,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Incoming flags are ignored; the saved value is used with its lowest bit set.
     */
    override fun invoke(composer: Composer, flags: Int) {
        StatLeaderBigHeader(state, composer, updateChangedFlags(changed or 1))
    }
}
