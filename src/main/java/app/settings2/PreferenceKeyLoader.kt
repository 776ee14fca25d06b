/*
 * Narrows a flow of DataStore Preferences snapshots to a single preference value. Each incoming
 * snapshot is cast to Preferences, and the key that caseIndex picks from AppPreferences is read.
 * The value, or null when the key is absent, is forwarded to the wrapped collector. caseIndex is
 * fixed at construction, so each loader instance serves one key.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences
import ads.toIntSet
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
class PreferenceKeyLoader(
    private val collector: FlowCollector<Any?>,
    private val keys: AppPreferences,
    private val caseIndex: Int,
) : FlowCollector<Any?> {
    /**
     * An argument that is not Preferences throws ClassCastException at the cast, and a missing key
     * emits null rather than skipping the emission.
     */
    override suspend fun emit(loadResult: Any?) {
        // Indices 0 to 17 each select a key, while any other index, such as -1 or 42, falls
        // through to useLocaleKey.
        when (caseIndex) {
            0 -> collector.emit((loadResult as Preferences)[keys.dialogKey])
            1 -> collector.emit((loadResult as Preferences)[keys.sheetKey])
            2 -> collector.emit((loadResult as Preferences)[keys.appInstalledDateKey])
            3 -> collector.emit((loadResult as Preferences)[keys.appReviewShownKey])
            4 -> collector.emit((loadResult as Preferences)[keys.appResetKey])
            5 -> collector.emit((loadResult as Preferences)[keys.appUpdateSinceKey])
            6 -> collector.emit((loadResult as Preferences)[keys.appUpgradeAvailableKey])
            7 -> {
                // Only this case transforms the stored value, passing it through toIntSet, and a
                // null value skips that call and is emitted as null.
                val teamIds = (loadResult as Preferences)[keys.availableNewsTeamIdsKey]
                    ?.let(::toIntSet)
                collector.emit(teamIds)
            }
            8 -> collector.emit((loadResult as Preferences)[keys.showReviewAppKey])
            9 -> collector.emit((loadResult as Preferences)[keys.ebKey])
            10 -> collector.emit((loadResult as Preferences)[keys.defaultMenuKey])
            11 -> collector.emit((loadResult as Preferences)[keys.isKey])
            12 -> collector.emit((loadResult as Preferences)[keys.migrationKeysKey])
            13 -> collector.emit((loadResult as Preferences)[keys.gameListFilterConferencesKey])
            14 -> collector.emit((loadResult as Preferences)[keys.shownAlertsKey])
            15 -> collector.emit((loadResult as Preferences)[keys.hKey])
            16 -> collector.emit((loadResult as Preferences)[keys.showPlayerHeadshotsKey])
            17 -> collector.emit((loadResult as Preferences)[keys.showTeamNotificationKey])
            else -> collector.emit((loadResult as Preferences)[keys.useLocaleKey])
        }
    }
}
