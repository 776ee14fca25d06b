/*
 * Stores one AppConfig in a Preferences DataStore file named "appConfig" and reads it back,
 * serving as the app's AppConfigDataSource. Before the first read or write, the DataStore copies
 * thirteen of its keys over from the default SharedPreferences. saveAppConfig passes every field
 * to setOrRemove inside one edit transaction, and appConfig builds an AppConfig from the first
 * snapshot the store emits. Ad keys are kept as one string produced by the Serializer, and integer
 * lists are kept as string sets. Both methods catch any Throwable, log it, and return false or a
 * default AppConfig.
 */
package com.selterex.datastore

import android.content.Context
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.preference.PreferenceManager
import com.selterex.domain.model.ads.AdKey
import com.selterex.domain.model.config.AppConfig
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import datasource.AppConfigDataSource
import preferences.setOrRemove
import serialization.Serializer

/**
 * Each AppConfig field maps to one key below, and saveAppConfig and appConfig must handle the same
 * set of keys so that a saved field can be read back.
 */
class AppConfigDataStore(
    private val context: Context,
    private val serializer: Serializer
) : AppConfigDataSource {

    /**
     * The string given to each key is the name stored on disk, and the SharedPreferences migration
     * matches keys by that name, so renaming one leaves earlier saved values unread.
     */
    private val versionCodeKey = intPreferencesKey("versionCode")
    private val showTeamNotificationKey = booleanPreferencesKey("showTeamNotification")
    private val defaultMenuKey = stringPreferencesKey("defaultMenu")
    private val appResetKey = stringPreferencesKey("appReset")
    private val appUpdateSinceKey = stringPreferencesKey("appUpdateSince")
    private val gameScreenCountKey = intPreferencesKey("gsc")
    private val appInstalledDateKey = longPreferencesKey("appInstalledDate")
    private val showInterstitialKey = booleanPreferencesKey("showInterstitial")
    private val showMopubInterstitialKey = booleanPreferencesKey("mopubInterstitial")
    private val alertsShownKey = stringSetPreferencesKey("shownAlerts")
    private val draftFiltersKey = stringSetPreferencesKey("draftFilters")
    private val showHiddenFeaturesKey = booleanPreferencesKey("showHiddenFeatures")
    private val adKeysKey = stringPreferencesKey("adKeys")
    /**
     * This key and the five after it are absent from keysToMigrate, so their values exist only in
     * the DataStore.
     */
    private val migrationKeysKey = stringSetPreferencesKey("migrationKeys")
    private val removeAdsKey = booleanPreferencesKey("oddsOk")
    private val reviewAppShownKey = longPreferencesKey("appReviewShown")
    private val gameListFilterConferencesKey = stringSetPreferencesKey("gameListFilterConferences")
    private val availableNewsTeamIdsKey = stringSetPreferencesKey("availableNewsTeamIds")
    private val showPlayerHeadshotsKey = booleanPreferencesKey("showPlayerHeadshots")

    // Moves these keys over from the default SharedPreferences
    private val sharedPrefsMigration =
        SharedPreferencesMigration(
            produceSharedPreferences = { PreferenceManager.getDefaultSharedPreferences(context) },
            keysToMigrate = setOf(
                versionCodeKey,
                showTeamNotificationKey,
                defaultMenuKey,
                appResetKey,
                appUpdateSinceKey,
                gameScreenCountKey,
                appInstalledDateKey,
                showInterstitialKey,
                showMopubInterstitialKey,
                alertsShownKey,
                draftFiltersKey,
                showHiddenFeaturesKey,
                adKeysKey
            ).map { it.name }.toSet())

    /**
     * Turns a string written by writeAdKeys back into a map, so both must use the same key and
     * value classes.
     */
    private fun readAdKeys(value: String): Map<String, AdKey> =
        serializer.decodeMap(value, String::class.java, AdKey::class.java)

    private fun writeAdKeys(value: Map<String, AdKey>): String =
        serializer.encodeMap(value, String::class.java, AdKey::class.java)

    /**
     * The delegate supplies the DataStore for the file "appConfig"; the migrations it lists run
     * before the first read or edit of the data finishes.
     */
    private val Context.dataStore by preferencesDataStore(
        name = "appConfig",
        produceMigrations = { context -> listOf(sharedPrefsMigration) })

    /**
     * Returns true once the edit has been applied and false if anything throws; all writes inside
     * edit are applied as one transaction.
     */
    override suspend fun saveAppConfig(config: AppConfig) = withContext(Dispatchers.IO) {
        try {
            context.dataStore.edit { data ->
                with(data) {
                    data.setOrRemove(showHiddenFeaturesKey, config.showHiddenFeatures)
                    data.setOrRemove(versionCodeKey, config.versionCode)
                    data.setOrRemove(showTeamNotificationKey, config.showTeamNotification)
                    data.setOrRemove(defaultMenuKey, config.defaultMenu)
                    data.setOrRemove(appResetKey, config.resetKey)
                    data.setOrRemove(appUpdateSinceKey, config.appUpdateSince)
                    data.setOrRemove(gameScreenCountKey, config.gameScreenCount)
                    data.setOrRemove(appInstalledDateKey, config.appInstalledDate)
                    data.setOrRemove(showInterstitialKey, config.showInterstitial)
                    data.setOrRemove(showMopubInterstitialKey, config.showMopubInterstitial)
                    data.setOrRemove(alertsShownKey, config.alertsShown)
                    data.setOrRemove(draftFiltersKey, config.draftFilters)
                    // The ad-key map is serialized only when it is non-null; a null map passes
                    // null straight to setOrRemove.
                    data.setOrRemove(adKeysKey, config.adKeys?.let { writeAdKeys(it) })
                    data.setOrRemove(migrationKeysKey, config.migrationKeys)
                    data.setOrRemove(removeAdsKey, config.removeAds)
                    data.setOrRemove(reviewAppShownKey, config.reviewAppShown)
                    // Lists become sets here, so order and duplicates are lost, for example [3, 1,
                    // 3] is stored as {"3", "1"}.
                    data.setOrRemove(gameListFilterConferencesKey, intListToStringSet(config.gameListFilterConferences))
                    data.setOrRemove(availableNewsTeamIdsKey, intListToStringSet(config.availableNewsTeamIds))
                    data.setOrRemove(showPlayerHeadshotsKey, config.showPlayerHeadshots)
                }
            }; true
        } catch (t: Throwable) {
            Logger.logError(this, t)
            false
        }
    }

    /**
     * firstOrNull collects only the current snapshot and then stops, so later changes to the store
     * are not seen; if no snapshot is emitted, the default AppConfig() is returned.
     */
    override suspend fun appConfig(): AppConfig = try {
        context.dataStore.data.map { prefs: Preferences ->
            AppConfig(
                showHiddenFeatures = prefs[showHiddenFeaturesKey],
                versionCode = prefs[versionCodeKey],
                showTeamNotification = prefs[showTeamNotificationKey],
                defaultMenu = prefs[defaultMenuKey],
                resetKey = prefs[appResetKey],
                appUpdateSince = prefs[appUpdateSinceKey],
                gameScreenCount = prefs[gameScreenCountKey],
                appInstalledDate = prefs[appInstalledDateKey],
                showInterstitial = prefs[showInterstitialKey],
                showMopubInterstitial = prefs[showMopubInterstitialKey],
                alertsShown = prefs[alertsShownKey],
                draftFilters = prefs[draftFiltersKey],
                adKeys = prefs[adKeysKey]?.let { readAdKeys(it) },
                migrationKeys = prefs[migrationKeysKey],
                removeAds = prefs[removeAdsKey],
                reviewAppShown = prefs[reviewAppShownKey],
                gameListFilterConferences = stringSetToIntList(prefs[gameListFilterConferencesKey]),
                availableNewsTeamIds = stringSetToIntList(prefs[availableNewsTeamIdsKey]),
                showPlayerHeadshots = prefs[showPlayerHeadshotsKey]
            )
        }.firstOrNull() ?: AppConfig()
    } catch (t: Throwable) {
        // Any failure, such as an IO error or a decode error in readAdKeys, returns a default
        // AppConfig, so callers cannot tell a failure apart from an empty store.
        Logger.logError(this, t)
        AppConfig()
    }

    /**
     * Keeps null as null so that saveAppConfig passes null for a missing list rather than an empty
     * set.
     */
    private fun intListToStringSet(list: List<Int>?): Set<String>? =
        list?.map { it.toString() }?.toSet()

    /**
     * Entries that do not parse as Int are dropped, so {"5", "x"} becomes [5]; the result follows
     * the set's iteration order, not the order of the list that was saved.
     */
    private fun stringSetToIntList(set: Set<String>?): List<Int>? =
        set?.mapNotNull { it.toIntOrNull() }
}
