/*
 * Keeps app configuration in a Preferences DataStore file named appConfig and serves it to the app
 * through ConfigurationDataSource. Typed keys name each entry. dataFlow publishes a snapshot of
 * most of them, while read, write and addTo give single-key access on the injected dispatcher. The
 * favourites methods are thin aliases over two string-set keys, so the same stored set is reached
 * through several method names.
 */
package app.settings2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.data.ConfigurationDataSource
import app.serialization.Serializer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class AppPreferences(
    val context: Context,
    val serializer: Serializer,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ConfigurationDataSource {
    /**
     * Replaces a corrupted file with empty preferences, so every setting reads as unset instead of
     * the read failing.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "appConfig",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
    )

    val hKey = stringPreferencesKey("h")
    val useLocaleKey = stringPreferencesKey("use-locale")
    val appUpdateSinceKey = longPreferencesKey("appUpdateSince")
    val defaultMenuKey = intPreferencesKey("defaultMenu")

    val appUpgradeAvailableKey = booleanPreferencesKey("appUpgradeAvailable")
    val showReviewAppKey = booleanPreferencesKey("showReviewApp")

    val dialogKey = intPreferencesKey("dialog")
    val sheetKey = intPreferencesKey("sheet")

    val gameListFilterConferencesKey = stringPreferencesKey("gameListFilterConferences")

    val availableNewsTeamIdsKey = stringSetPreferencesKey("availableNewsTeamIds")

    val showPlayerHeadshotsKey = booleanPreferencesKey("showPlayerHeadshots")
    val appResetKey = intPreferencesKey("appReset")

    val appInstalledDateKey = stringPreferencesKey("appInstalledDate")
    val showTeamNotificationKey = booleanPreferencesKey("showTeamNotification")

    val shownAlertsKey = stringSetPreferencesKey("shownAlerts")
    val migrationKeysKey = stringSetPreferencesKey("migrationKeys")
    val appReviewShownKey = booleanPreferencesKey("appReviewShown")
    val isKey = booleanPreferencesKey("is")
    val ebKey = intPreferencesKey("eb")


    /**
     * Emits the stored name-to-value pairs in this fixed order whenever the file changes; a
     * missing entry gives null, and draftFilters is not among them.
     */
    override val dataFlow = context.dataStore.data.map { preferences ->
        listOf(
            hKey.name to preferences[hKey],
            useLocaleKey.name to preferences[useLocaleKey],
            appUpdateSinceKey.name to preferences[appUpdateSinceKey],
            defaultMenuKey.name to preferences[defaultMenuKey],
            appUpgradeAvailableKey.name to preferences[appUpgradeAvailableKey],
            showReviewAppKey.name to preferences[showReviewAppKey],
            dialogKey.name to preferences[dialogKey],
            sheetKey.name to preferences[sheetKey],
            gameListFilterConferencesKey.name to preferences[gameListFilterConferencesKey],
            availableNewsTeamIdsKey.name to preferences[availableNewsTeamIdsKey],
            showPlayerHeadshotsKey.name to preferences[showPlayerHeadshotsKey],
            appResetKey.name to preferences[appResetKey],
            appInstalledDateKey.name to preferences[appInstalledDateKey],
            showTeamNotificationKey.name to preferences[showTeamNotificationKey],
            shownAlertsKey.name to preferences[shownAlertsKey],
            migrationKeysKey.name to preferences[migrationKeysKey],
            appReviewShownKey.name to preferences[appReviewShownKey],
            isKey.name to preferences[isKey],
            ebKey.name to preferences[ebKey])
    }

    /**
     * Hands back the dispatcher, which is Dispatchers.IO unless another one is passed in.
     */
    override val scope: CoroutineDispatcher
        get() = dispatcher

    /** The draft filters an earlier version kept in this file; read only by the migration. */
    val draftFiltersKey = stringSetPreferencesKey("draftFilters")

    /**
     * Suspends only for the current snapshot and returns null when the key has never been set or
     * was removed.
     */
    suspend fun <T> read(key: Preferences.Key<T>): T? =
        withContext(dispatcher) { context.dataStore.data.first()[key] }

    /** Stores [value] under [key]; null removes the key. */
    suspend fun <T> write(key: Preferences.Key<T>, value: T?) {
        // edit commits the change as one atomic transaction, so readers see either the old value
        // or the new one.
        withContext(dispatcher) {
            context.dataStore.edit { if (value == null) it.remove(key) else it[key] = value }
        }
    }

    /**
     * Adds one string to a stored set inside a single edit, so concurrent adds are serialized; for
     * example, {a} plus b stores {a, b}, and adding a again leaves {a}.
     */
    private suspend fun addTo(key: Preferences.Key<Set<String>>, value: String?) {
        // A null value leaves the set untouched and skips the write entirely.
        if (value == null) return
        withContext(dispatcher) {
            // An absent key starts from an empty set.
            context.dataStore.edit { it[key] = (it[key] ?: emptySet()) + value }
        }
    }

    /**
     * Favourite team keys live under migrationKeys; null means they were never saved.
     */
    override suspend fun loadFavoriteTeams(): Set<String>? = read(migrationKeysKey)

    /**
     * An empty set is stored as empty, not removed, so a later load returns an empty set instead
     * of null.
     */
    override suspend fun saveFavoriteTeams(keys: Set<String>) = write(migrationKeysKey, keys)

    /**
     * The sync variants share the shownAlerts set.
     */
    override suspend fun loadTeamFavoritesSync(): Set<String>? = read(shownAlertsKey)

    override suspend fun saveTeamFavoritesSync(ids: Set<String>) = write(shownAlertsKey, ids)

    /**
     * Appends to the same set that saveFavoriteTeams replaces.
     */
    override suspend fun addFavoriteWithSync(key: String?) = addTo(migrationKeysKey, key)

    override suspend fun addFavoriteSync(id: String?) = addTo(shownAlertsKey, id)

    /**
     * Alerts come from the draftFilters set.
     */
    override suspend fun loadAlerts(): Set<String>? = read(draftFiltersKey)
}
