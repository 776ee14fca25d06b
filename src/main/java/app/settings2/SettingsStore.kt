package app.settings2

import android.content.Context
import androidx.datastore.preferences.protobuf.j0_2
import app.coroutines.AppDispatchers
import app.datastore.AppDataStore
import app.locale.PreferenceKey
import app.repository.ResponseMapper
import app.migration.MigrationBuilder
import app.settings.DataStoreProvider
import app.ui.support.UiUtils

/**
 * Keys and flows for the "settings" data store.
 */
class SettingsStore(
    private val context: Context,
) : DataStoreProvider {

    private val dispatcher = AppDispatchers.IO

    /**
     * Member extension on Context, so code outside this class reaches it only inside with(store).
     */
    val Context.dataStore: AppDataStore by j0_2.I("settings", MigrationBuilder(ResponseMapper(6)), 12)

    /**
     * Each key's string is its stored name, so renaming one leaves values saved under the old name
     * unread.
     */
    val modeKey = UiUtils.newNamedState("mode")
    val longTeamNamesKey = PreferenceKey("longTeamNames")
    val showTVKey = UiUtils.newNamedState("showTV")
    val showRadioKey = UiUtils.newNamedState("showRadio")
    val hideTodayScoresKey = PreferenceKey("hideTodayScores")
    val showLogosKey = PreferenceKey("showLogos")
    val keepScreenOnKey = PreferenceKey("keepScreenOn")
    val teamScheduleTypeKey = UiUtils.newNamedState("teamScheduleType")
    val alarmTimeKey = PreferenceKey("alarmTime")
    val bririRoFilterKey = UiUtils.newNamedState("bririRoFilter")
    val lockPortraitKey = PreferenceKey("lockPortrait")
    val showHeadshotsKey = PreferenceKey("showHeadshots")
    val themeTeamIdKey = PreferenceKey("themeTeamId")
    val themeColorKey = UiUtils.newNamedState("themeColor")
    /**
     * Hyphenated and underscored names must stay exactly as written to keep matching stored
     * entries.
     */
    val showOddsListKey = PreferenceKey("show-odds-list")
    val showWeatherListKey = PreferenceKey("show-weather-list")
    val timeZoneKey = UiUtils.newNamedState("time_zone")
    val favoriteTeamIdsKey = PreferenceKey("favoriteTeamIds")
    val draftFilterTeamsKey = PreferenceKey("draft-filter-teams")

    // Flows over the stored settings, each built with its own selector index.
    val settingsFlow9: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 9)

    /**
     * These flows all read the same dataStore data and differ only in the index argument, so the
     * index decides what each one carries.
     */
    val settingsFlow10: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 10)

    val settingsFlow11: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 11)

    val settingsFlow12: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 12)

    val settingsFlow13: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 13)

    val settingsFlow14: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 14)

    val settingsFlow15: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 15)

    val settingsFlow16: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 16)

    val settingsFlow17: IndexedEmitCollector = IndexedEmitCollector(context.dataStore.data, this, 17)
}
