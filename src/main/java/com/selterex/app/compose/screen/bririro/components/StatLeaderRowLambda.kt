/*
 * Saves a StatLeaderRow call's state, showingImages flag, row-tap callback and changed flags so
 * the same call can be replayed with only a new composer.
 */
package com.selterex.app.compose.screen.bririro.components

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import com.selterex.app.compose.screen.bririro.StatLeaderRowState

// Restarts StatLeaderRow when its scope is recomposed.
private class StatLeaderRowLambda(
    private val state: StatLeaderRowState,
    private val showingImages: Boolean,
    private val onRowTap: (Int, Any?) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Ignores the flags it receives; the saved changed value goes through updateChangedFlags with
     * bit 0 set, e.g. 2 becomes 3.
     */
    override fun invoke(composer: Composer, flags: Int) {
        StatLeaderRow(state, showingImages, onRowTap, composer, updateChangedFlags(changed or 1))
    }
}
