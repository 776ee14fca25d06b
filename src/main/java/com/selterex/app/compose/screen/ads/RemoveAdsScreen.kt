package com.selterex.app.compose.screen.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.billing3.RemoveAdsContent
import app.ui.state.TopBarState

// The remove-ads screen in the lowered form its restart blocks (RemoveAdsScreenComposable,
// RemoveAdsContentComposable) call: it runs the program's screen of app.billing3, which sets no top bar.

/** The view-model variant: app.billing3's RemoveAdsScreen, closed through [onClose]. */
fun RemoveAdsScreen(
    viewModel: RemoveAdsViewModel,
    onTopBarStateChange: (TopBarState) -> Unit,
    onClose: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1043264110)
    val content: @Composable () -> Unit = { app.billing3.RemoveAdsScreen(viewModel, onClose) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(c, 1)
    c.endRestartGroup()?.updateScope(RemoveAdsScreenComposable(viewModel, onTopBarStateChange, onClose, changed))
}

/** The state variant: app.billing3's RemoveAdsContent for [state]. */
fun RemoveAdsScreen(
    state: RemoveAdsUiState,
    onSubscribeTap: () -> Unit,
    onRestoreTap: () -> Unit,
    onManageSubscriptionsTap: () -> Unit,
    onClose: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(1406611357)
    val content: @Composable () -> Unit = {
        RemoveAdsContent(state, onSubscribeTap, onRestoreTap, onManageSubscriptionsTap, onClose)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(c, 1)
    c.endRestartGroup()?.updateScope(
        RemoveAdsContentComposable(state, onSubscribeTap, onRestoreTap, onManageSubscriptionsTap, onClose, changed),
    )
}
