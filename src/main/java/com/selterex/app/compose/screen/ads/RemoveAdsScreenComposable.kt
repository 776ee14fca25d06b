/*
 * Captures the view model and callbacks of one RemoveAdsScreen call and replays them whenever it
 * is invoked with a Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.selterex.app.compose.screen.ads

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.state.TopBarState

// Restarts the view-model variant of RemoveAdsScreen on recomposition.
internal class RemoveAdsScreenComposable(
    private val viewModel: RemoveAdsViewModel,
    private val onTopBarStateChange: (TopBarState) -> Unit,
    private val onClose: () -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * Ignores the incoming changed value and passes the stored flags, with bit 0 set, through
     * updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        RemoveAdsScreen(viewModel, onTopBarStateChange, onClose, composer, updateChangedFlags(changedFlags or 1))
    }
}
