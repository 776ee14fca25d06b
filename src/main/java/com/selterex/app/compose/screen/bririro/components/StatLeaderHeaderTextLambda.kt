/*
 * Captures every argument of a StatLeaderHeaderText call, including its default-argument mask, so
 * the call can be replayed with just a composer.
 */
package com.selterex.app.compose.screen.bririro.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts StatLeaderHeaderText when its scope is recomposed.
private class StatLeaderHeaderTextLambda(
    private val modifier: Modifier,
    private val text: String,
    private val textAlign: Int,
    private val changed: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * Only changed gets its lowest bit set, e.g. 0 becomes 1; defaultFlags is passed through as
     * stored and the incoming flags are ignored.
     */
    override fun invoke(composer: Composer, flags: Int) {
        StatLeaderHeaderText(modifier, text, textAlign, composer, updateChangedFlags(changed or 1), defaultFlags)
    }
}
