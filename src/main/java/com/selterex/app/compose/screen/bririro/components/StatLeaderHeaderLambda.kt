/*
 * Keeps the state, showingImages flag and changed flags of a StatLeaderHeader call so the call can
 * be replayed later with only a new composer.
 */
package com.selterex.app.compose.screen.bririro.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import com.selterex.app.compose.screen.bririro.StatLeaderHeaderState

// Restarts StatLeaderHeader when its scope is recomposed.
private class StatLeaderHeaderLambda(
    private val state: StatLeaderHeaderState,
    private val showingImages: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming flags are not used; the stored changed value is passed with its lowest bit set.
     */
    override fun invoke(composer: Composer, flags: Int) {
        StatLeaderHeader(state, showingImages, composer, updateChangedFlags(changed or 1))
    }
}
