package com.selterex.app.widget

import android.util.Log
import com.selterex.app.compose.screen.team.log
import com.selterex.app.compose.screen.team.logTag
import java.time.Instant
import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes game items and fetches live updates.
 *
 * Calls refreshGameItems() to load local data, then attempts to fetch live updates - if successful, calls refreshGameItems() again to pick up the new data.
 *
 * @param scope Coroutine scope for logging.
 */
internal suspend fun WidgetViewModel.refreshLiveGames(scope: CoroutineScope) {
    // Local items load first, even when live updates are off.
    refreshGameItems()
    if (!liveUpdatesGate.isEnabled()) return

    val start = Instant.now()
    try {
        val updated =
            refreshGamesUseCase.refreshGames(appBuildInfo.selectedLeague.id, 1)
        // Only a reported change updates the timestamp and triggers a second refresh.
        if (updated) {
            lastUpdated = Instant.now()
            refreshGameItems()
        }
    } catch (throwable: Throwable) {
        // Failures are logged and swallowed, leaving the locally loaded items.
        log(Log.INFO, "live updates in widget", throwable, logTag(scope), false)
    }
}
