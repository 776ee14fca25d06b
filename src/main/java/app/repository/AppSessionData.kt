package app.repository

import alerts.saveAlerts
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.scores.AppConfiguration
import app.settings2.AppPreferences
import com.selterex.domain.model.schedule.AlertInfoDialog
import com.selterex.domain.model.schedule.AlertInfoSheet
import java.time.Instant

// What the app-update response sets for the session (AppUpdateProcessor), kept in the
// configuration's store.

private val hiddenFeaturesKey = booleanPreferencesKey("showHiddenFeatures")
private val initialScreenKey = stringPreferencesKey("initialScreen")

private val AppConfiguration.preferences: AppPreferences
    get() = dataSource as AppPreferences

suspend fun AppConfiguration.hiddenFeaturesEnabled(): Boolean = preferences.read(hiddenFeaturesKey) ?: false

suspend fun AppConfiguration.setHiddenFeatures(enabled: Boolean) = preferences.write(hiddenFeaturesKey, enabled)

/** The screen the server asks the app to open on; null when it names none. */
suspend fun AppConfiguration.initialScreen(): String? = preferences.read(initialScreenKey)

suspend fun AppConfiguration.setSessionData(
    initialScreen: String?,
    showUpgrade: Boolean,
    showReviewApp: Boolean,
    alertInfoDialog: AlertInfoDialog?,
    alertInfoSheet: AlertInfoSheet?,
    gameListFilterConferences: Set<Int>?,
    availableCollegeNewsTeamIds: Set<Int>?,
    showPlayerHeadshots: Boolean?,
) {
    val store = preferences
    store.write(initialScreenKey, initialScreen)
    store.write(store.appUpgradeAvailableKey, showUpgrade)
    store.write(store.showReviewAppKey, showReviewApp)
    saveAlerts(alertInfoDialog, alertInfoSheet)
    // Conference ids are kept as one comma-separated text.
    store.write(store.gameListFilterConferencesKey, gameListFilterConferences?.joinToString(","))
    store.write(store.availableNewsTeamIdsKey, availableCollegeNewsTeamIds?.map(Int::toString)?.toSet())
    store.write(store.showPlayerHeadshotsKey, showPlayerHeadshots)
}

/**
 * Keeps the server's time of the last app update ("appUpdateSince", epoch milliseconds); the next
 * request asks only for what changed since then. A time that does not parse leaves it unchanged.
 */
suspend fun AppConfiguration.updateLastFavoriteTeamCheckTime(serverTime: String?) {
    val time = serverTime?.let { runCatching { Instant.parse(it) }.getOrNull() } ?: return
    preferences.write(preferences.appUpdateSinceKey, time.toEpochMilli())
}

/** The server's time of the last app update; null before the first one. */
suspend fun AppConfiguration.lastUpdateTime(): Instant? =
    preferences.read(preferences.appUpdateSinceKey)?.let { Instant.ofEpochMilli(it) }

/** Forgets the last app update's time, so the next request asks for everything. */
suspend fun AppConfiguration.clearLastUpdateTime() = preferences.write(preferences.appUpdateSinceKey, null)
