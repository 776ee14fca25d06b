/*
 * Stores user settings in a Preferences DataStore named "settings" and converts them to and from
 * the domain Settings object. On first use, the DataStore copies the listed keys from the app's
 * default SharedPreferences. getSettings reads one snapshot of the stored data and maps each key
 * to a Settings field. saveSettings writes every field in a single edit on the IO dispatcher. Both
 * methods log failures instead of throwing: reads fall back to a default Settings and writes
 * return false.
 */
package com.selterex.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.preference.PreferenceManager
import com.selterex.domain.SettingsRepository
import com.selterex.domain.model.config.ChannelSetting
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.config.Settings
import com.selterex.datastore.util.putOrRemove
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class SettingsDataStore(private val context: Context): SettingsRepository {

    /**
     * The produceMigrations lambda ignores its context argument and returns this instance's
     * migration, which DataStore runs before the first read or write is served.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "settings",
        produceMigrations = { context -> listOf(sharedPrefsMigration) }
    )

    private val modeKey = stringPreferencesKey("mode")
    private val longTeamNamesKey = booleanPreferencesKey("longTeamNames")
    /**
     * Channel and mode choices are stored as strings and turned back into values through each
     * enum's fromKey.
     */
    private val showTVKey = stringPreferencesKey("showTV")
    private val showRadioKey = stringPreferencesKey("showRadio")
    private val showWeatherKey = stringPreferencesKey("showWeather")
    private val hideTodayScoresKey = booleanPreferencesKey("hideTodayScores")
    private val showLogosKey = booleanPreferencesKey("showLogos")
    private val keepScreenOnKey = booleanPreferencesKey("keepScreenOn")
    /**
     * This key holds the ChannelSetting for odds, while showOddsKey below holds a separate Boolean
     * that is read into showOddsLegacy.
     */
    private val oddsKey = stringPreferencesKey("odds")
    private val alarmTimeKey = intPreferencesKey("alarmTime")
    /**
     * Key names are the stored names, so they must equal the SharedPreferences keys for the
     * migration to copy values across.
     */
    private val timeZoneKey = stringPreferencesKey("time_zone")
    private val favoriteTeamIdsKey = stringSetPreferencesKey("favoriteTeamIds")
    private val showOddsKey = booleanPreferencesKey("showOdds")

    /**
     * The showWeather and showOdds keys are not in this set, so those values only ever come from
     * the DataStore itself.
     */
    private val sharedPrefsMigration = SharedPreferencesMigration(
        produceSharedPreferences = { PreferenceManager.getDefaultSharedPreferences(context) },
        keysToMigrate = setOf(
            modeKey.name,
            longTeamNamesKey.name,
            showTVKey.name,
            showRadioKey.name,
            hideTodayScoresKey.name,
            showLogosKey.name,
            keepScreenOnKey.name,
            oddsKey.name,
            alarmTimeKey.name,
            timeZoneKey.name,
            favoriteTeamIdsKey.name
        )
    )

    /**
     * Keys that are absent yield null fields, and any exception while reading returns Settings()
     * after it is logged.
     */
    override suspend fun getSettings(): Settings = runCatching {
        // Calling first() on the mapped flow takes only the current snapshot rather than
        // collecting later updates.
        context.dataStore.data.map { preferences ->
            Settings(
                mode = ModeSetting.fromKey(preferences[modeKey]),
                showLongTeamNames = preferences[longTeamNamesKey],
                showTV = ChannelSetting.fromKey(preferences[showTVKey]),
                showRadio = ChannelSetting.fromKey(preferences[showRadioKey]),
                showWeather = ChannelSetting.fromKey(preferences[showWeatherKey]),
                hideTodayScores = preferences[hideTodayScoresKey],
                showLogos = preferences[showLogosKey],
                keepScreenOn = preferences[keepScreenOnKey],
                showOdds = ChannelSetting.fromKey(preferences[oddsKey]),
                alarmTimeMinutes = preferences[alarmTimeKey],
                timeZoneId = preferences[timeZoneKey],
                teamFavoriteIds = preferences[favoriteTeamIdsKey],
                showOddsLegacy = preferences[showOddsKey],
            )
        }.first()
    }.onFailure { e ->
        Logger.error(this, e)
    }.getOrDefault(Settings())

    /**
     * DataStore applies the whole edit block as one transaction, so a failure partway through
     * leaves none of these writes stored.
     */
    override suspend fun saveSettings(settings: Settings): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            context.dataStore.edit { preferences ->
                with (preferences) {
                    // Each enum is saved by its key string, and a null setting passes null through
                    // the safe call to putOrRemove.
                    putOrRemove(modeKey, settings.mode?.key)
                    putOrRemove(longTeamNamesKey, settings.showLongTeamNames)
                    putOrRemove(showTVKey, settings.showTV?.key)
                    putOrRemove(showRadioKey, settings.showRadio?.key)
                    putOrRemove(showWeatherKey, settings.showWeather?.key)
                    putOrRemove(hideTodayScoresKey, settings.hideTodayScores)
                    putOrRemove(showLogosKey, settings.showLogos)
                    putOrRemove(keepScreenOnKey, settings.keepScreenOn)
                    putOrRemove(oddsKey, settings.showOdds?.key)
                    putOrRemove(alarmTimeKey, settings.alarmTimeMinutes)
                    putOrRemove(timeZoneKey, settings.timeZoneId)
                    putOrRemove(favoriteTeamIdsKey, settings.teamFavoriteIds)
                    putOrRemove(showOddsKey, settings.showOddsLegacy)
                }
            }

            // This line is reached only after edit has completed without throwing.
            true
        }.onFailure { e ->
            Logger.error(this, e)
        }.getOrDefault(false)
    }
}
