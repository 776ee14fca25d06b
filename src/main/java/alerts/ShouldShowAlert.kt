package alerts

import app.scores.AppConfiguration
import dates.plusDuration
import java.time.Instant
import kotlin.time.Duration.Companion.days

/**
 * Whether a server alert with this [id] may show now: it needs an id, is not shown again once
 * recorded as shown (the view models record its id when they show it), waits [showAfterInstallDays]
 * days after the first run when set, and is skipped for remove-ads users when [respectRemoveAds].
 */
suspend fun AppConfiguration.shouldShowAlert(id: String?, showAfterInstallDays: Int?, respectRemoveAds: Boolean): Boolean {
    if (id == null) return false
    if (respectRemoveAds && adsRemoved) return false
    val shown = withFavoritesContext { loadTeamFavoritesSync() }
    if (shown != null && id in shown) return false
    if (showAfterInstallDays != null && showAfterInstallDays > 0) {
        val installed = getFirstInstallDate() ?: return false
        if (installed.plusDuration(showAfterInstallDays.days).isAfter(Instant.now())) return false
    }
    return true
}
