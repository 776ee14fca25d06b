/*
 * Captures a StatLeaderFooter call's state, view-more callback and changed flags so the call can
 * be replayed with just a composer; the callback is passed back unchanged.
 */
package com.selterex.app.compose.screen.bririro.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import com.selterex.app.compose.screen.bririro.StatLeaderFooterState

// Restarts StatLeaderFooter when its scope is recomposed.
private class StatLeaderFooterLambda(
    private val state: StatLeaderFooterState,
    private val onViewMoreTap: (String?, String?) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Ignores the incoming flags and reuses the stored changed value with bit 0 set, e.g. 4
     * becomes 5.
     */
    override fun invoke(composer: Composer, flags: Int) {
        StatLeaderFooter(state, onViewMoreTap, composer, updateChangedFlags(changed or 1))
    }
}
