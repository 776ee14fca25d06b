package com.selterex.app.compose.screen.ads

import kotlinx.coroutines.delay

internal suspend fun removeAdsCloseAfterDelay(state: RemoveAdsUiState, onClose: () -> Unit) {
    if (state.closeScreen) {
        // delay is cancellable, so a cancelled caller never reaches onClose; when closeScreen is
        // false this returns at once.
        delay(500L)
        onClose()
    }
}
