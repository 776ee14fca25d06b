/*
 * Keeps the view model, top-bar callback and changed flags of the BririRoDetailsScreen call that
 * takes a view model, so that call can be replayed with only a composer.
 */
package com.selterex.app.compose.screen.bririro.details

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

// Restarts BririRoDetailsScreen when its scope is recomposed.
private class BririRoDetailsScreenLambda(
    private val viewModel: BririRoDetailsViewModel,
    private val onTopBarStateChange: (Any?) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Unlike the state-based overload, this passes the view model; incoming flags are ignored and
     * bit 0 is set on the stored value.
     */
    override fun invoke(composer: Composer, flags: Int) {
        BririRoDetailsScreen(viewModel, onTopBarStateChange, composer, updateChangedFlags(changed or 1))
    }
}
