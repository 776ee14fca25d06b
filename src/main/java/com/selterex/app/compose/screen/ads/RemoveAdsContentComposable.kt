/*
 * Holds the arguments of one RemoveAdsScreen call so the runtime can call it again with a new
 * Composer. The suppression lets this file reach updateChangedFlags, which the Compose runtime
 * hides from other modules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.selterex.app.compose.screen.ads

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts the state variant of RemoveAdsScreen on recomposition.
internal class RemoveAdsContentComposable(
    private val state: RemoveAdsUiState,
    private val onSubscribeTap: () -> Unit,
    private val onRestoreTap: () -> Unit,
    private val onManageSubscriptionsTap: () -> Unit,
    private val onClose: () -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is unused; the flags stored at construction, with bit 0 set, are
     * passed on instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        RemoveAdsScreen(
            state,
            onSubscribeTap,
            onRestoreTap,
            onManageSubscriptionsTap,
            onClose,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }
}
