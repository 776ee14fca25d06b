/*
 * Keeps the state, row-tap callback and changed flags of the BririRoDetailsScreen call that takes
 * a state, so it can be replayed with only a composer.
 */
package com.selterex.app.compose.screen.bririro.details

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

// Restarts the state-based BririRoDetailsScreen when its scope is recomposed.
private class BririRoDetailsContentLambda(
    private val state: BririRoDetailsState,
    private val onRowTap: (Int, Any?) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Incoming flags are ignored; the stored value is passed with its lowest bit set.
     */
    override fun invoke(composer: Composer, flags: Int) {
        BririRoDetailsScreen(state, onRowTap, composer, updateChangedFlags(changed or 1))
    }
}
