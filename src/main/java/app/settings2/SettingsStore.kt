/*
 * Holds the app's user settings in a preferences DataStore named "settings". Reads are exposed as
 * IndexedEmitCollector flows, each built from the store's data flow with an index from 9 to 17,
 * then cast to the typed flow that callers collect. Writes are suspend methods, and each one makes
 * a single edit on the IO dispatcher. A theme is stored either as a team id or as a colour key,
 * and saving one removes the other. Sets of team ids are stored as sets of strings.
 */
package app.settings2

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import app.coroutines.AppDispatchers
import app.datastore.AppDataStore
import app.locale.PreferenceKey
import app.settings.DataStoreProvider
import app.ui.support.UiUtils
import com.selterex.domain.model.config.BririRoFilter
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.config.TeamScheduleType
import com.selterex.domain.model.theme.Theme
import com.selterex.domain.model.theme.key
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SettingsStore(
    val context: Context,
) : DataStoreProvider {

    /**
     * Every suspend read and write in this class runs inside withContext on this dispatcher.
     */
    private val dispatcher = AppDispatchers.IO

    /** The dispatcher the settings jobs run on. */
    val scope
        get() = dispatcher

    /**
     * Member extension on Context, so code outside this class reaches it only inside with(store).
     * An unreadable file is replaced by empty preferences.
     */
    val Context.dataStore: AppDataStore by preferencesDataStore(
        name = "settings",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
    )

    /**
     * modeKey, themeColorKey, timeZoneKey and bririRoFilterKey come from UiUtils.newNamedState.
     * The save methods below fill them with a .key value or a zone id, while the PreferenceKey
     * values carry their type directly.
     */
    val modeKey = UiUtils.newNamedState("mode")
    val longTeamNamesKey = PreferenceKey<Boolean>("longTeamNames")
    val showTVKey = UiUtils.newNamedState("showTV")
    val showRadioKey = UiUtils.newNamedState("showRadio")
    val hideTodayScoresKey = PreferenceKey<Boolean>("hideTodayScores")
    val showLogosKey = PreferenceKey<Boolean>("showLogos")
    val keepScreenOnKey = PreferenceKey<Boolean>("keepScreenOn")
    val teamScheduleTypeKey = UiUtils.newNamedState("teamScheduleType")
    val alarmTimeKey = PreferenceKey<Int>("alarmTime")
    val bririRoFilterKey = UiUtils.newNamedState("bririRoFilter")
    val lockPortraitKey = PreferenceKey<Boolean>("lockPortrait")
    val showHeadshotsKey = PreferenceKey<Boolean>("showHeadshots")
    val themeTeamIdKey = PreferenceKey<Int>("themeTeamId")
    val themeColorKey = UiUtils.newNamedState("themeColor")
    val showOddsListKey = PreferenceKey<Boolean>("show-odds-list")
    val showWeatherListKey = PreferenceKey<Boolean>("show-weather-list")
    val timeZoneKey = UiUtils.newNamedState("time_zone")
    /**
     * Holds strings, not Ints. saveFavoriteTeamIds converts with toString, so {7, 12} is stored as
     * {"7", "12"}.
     */
    val favoriteTeamIdsKey = PreferenceKey<Set<String>>("favoriteTeamIds")
    /**
     * Written by saveChannelSet in the same string form as favoriteTeamIdsKey.
     */
    val draftFilterTeamsKey = PreferenceKey<Set<String>>("draft-filter-teams")

    // Flows over the stored settings, each built with its own selector index.
    val settingsFlow9: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 9)

    val settingsFlow10: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 10)

    val settingsFlow11: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 11)

    val settingsFlow12: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 12)

    val settingsFlow13: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 13)

    val settingsFlow14: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 14)

    val settingsFlow15: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 15)

    val settingsFlow16: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 16)

    val settingsFlow17: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 17)

    // The names AppViewModel reads the flows by.
    @Suppress("UNCHECKED_CAST")
    val teamSetting = settingsFlow9 as Flow<ModeSetting?>
    /**
     * These casts check only that the object is a Flow. The element type is not checked at
     * runtime, so a mismatch with what an index emits shows up only where a collector uses the
     * value.
     */
    @Suppress("UNCHECKED_CAST")
    val newsSetting = settingsFlow10 as Flow<Boolean?>
    @Suppress("UNCHECKED_CAST")
    val favoritesSetting = settingsFlow11 as Flow<Boolean?>
    @Suppress("UNCHECKED_CAST")
    val timeZoneSetting = settingsFlow12 as Flow<String?>
    @Suppress("UNCHECKED_CAST")
    val rosterSetting = settingsFlow13 as Flow<TeamScheduleType?>
    @Suppress("UNCHECKED_CAST")
    val standingsSetting = settingsFlow14 as Flow<BririRoFilter?>
    @Suppress("UNCHECKED_CAST")
    override val teamFavorites = settingsFlow15 as Flow<Set<Int>?>
    @Suppress("UNCHECKED_CAST")
    val scheduleSetting = settingsFlow16 as Flow<Set<Int>?>
    @Suppress("UNCHECKED_CAST")
    val scoreSetting = settingsFlow17 as Flow<Theme?>

    /** The store itself, for the edit and read jobs of this package. */
    fun getDataStore3(context: Context): AppDataStore = context.dataStore

    /** Stores the chosen zone id ("time_zone"); null goes back to the device's zone. */
    suspend fun saveTimeZone(id: String?) {
        withContext(dispatcher) {
            // Null removes the key instead of storing a value, so a later read finds timeZoneKey
            // absent.
            context.dataStore.edit { if (id == null) it.remove(timeZoneKey) else it[timeZoneKey] = id }
        }
    }

    suspend fun saveMode(mode: ModeSetting) {
        // Only mode.key is stored, under modeKey. It is the same store that settingsFlow9, cast to
        // teamSetting, is built on.
        withContext(dispatcher) { context.dataStore.edit { it[modeKey] = mode.key } }
    }

    /**
     * The raw Preferences flow of this same store, for code that reads keys itself.
     */
    override val data: Flow<Preferences>
        get() = context.dataStore.data

    /**
     * The same object as scoreSetting, which is the flow built with index 17.
     */
    override val themeFlow: Flow<Theme?>
        get() = scoreSetting

    override suspend fun saveTheme(theme: Theme) {
        withContext(dispatcher) {
            // The write and the removal sit in one edit, so they are applied together. For
            // example, saving Theme.Team with teamId 5 after a colour theme leaves themeTeamId at
            // 5 and no themeColor.
            context.dataStore.edit { preferences ->
                // A team theme and a colour theme exclude each other.
                when (theme) {
                    is Theme.Team -> {
                        preferences[themeTeamIdKey] = theme.teamId
                        preferences.remove(themeColorKey)
                    }
                    is Theme.Color -> {
                        preferences[themeColorKey] = theme.color.key
                        preferences.remove(themeTeamIdKey)
                    }
                }
            }
        }
    }

    override suspend fun clearTheme() {
        withContext(dispatcher) {
            // Both keys go in one edit. Removing a key that is not set leaves the preferences
            // unchanged, so this also works when no theme was saved.
            context.dataStore.edit { preferences ->
                preferences.remove(themeTeamIdKey)
                preferences.remove(themeColorKey)
            }
        }
    }

    override suspend fun saveFavoriteTeamIds(ids: Set<Int>) {
        withContext(dispatcher) {
            // Replaces the whole stored set. An empty ids set stores an empty set; it does not
            // remove the key.
            context.dataStore.edit { it[favoriteTeamIdsKey] = ids.map(Int::toString).toSet() }
        }
    }

    override suspend fun saveChannelSet(ids: Set<Int>) {
        withContext(dispatcher) {
            // Same conversion as saveFavoriteTeamIds, but under "draft-filter-teams", replacing
            // that whole set.
            context.dataStore.edit { it[draftFilterTeamsKey] = ids.map(Int::toString).toSet() }
        }
    }

    /** The default game-start notification time in minutes; null until one is saved. */
    suspend fun alarmTime(): Int? = withContext(dispatcher) { context.dataStore.data.first()[alarmTimeKey] }

    /** Stores the stat leaders' choice (player or team, division) that standingsSetting reads. */
    suspend fun saveBririRoFilter(filter: BririRoFilter) {
        withContext(dispatcher) { context.dataStore.edit { it[bririRoFilterKey] = filter.key } }
    }

    suspend fun saveAlarmTime(minutes: Int) {
        // Stores the minutes as given; alarmTime() returns this value on its next read.
        withContext(dispatcher) { context.dataStore.edit { it[alarmTimeKey] = minutes } }
    }
}
