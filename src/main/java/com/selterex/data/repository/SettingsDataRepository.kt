/*
 * Keeps the app's settings both in memory and in storage. The current Settings live in a state
 * flow, seeded from the data source when the repository is built. Each setter copies the current
 * value with one field changed, publishes it, then saves it. The setters for mode, keep-screen-on,
 * time zone and favourite teams also send a notification after saving, so other parts can react.
 */
package com.selterex.data.repository

import com.selterex.domain.model.config.ChannelSetting
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.config.Settings
import com.selterex.domain.model.settings.KeepScreenOnNotification
import com.selterex.domain.model.settings.ModeNotification
import com.selterex.domain.model.settings.TeamFavoritesNotification
import com.selterex.domain.model.settings.TimeZoneNotification
import com.selterex.domain.model.stats.BririRoFilterCFB
import com.selterex.domain.usecase.AppNotificationSource
import e9.PitcherFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import w8.SettingsDataSource

class SettingsDataRepository(
    private val settingsDataSource: SettingsDataSource,
    private val appNotification: AppNotificationSource,
) : PitcherFormatter {
    // Stored settings are loaded synchronously when the repository is created.
    private val mutableSettings =
        MutableStateFlow<Settings>(runBlocking { settingsDataSource.load() })
    /**
     * Read-only view of the same flow; collectors see each saved value, and settings.value is the
     * base that every setter copies from.
     */
    override val settings: StateFlow<Settings> = mutableSettings.asStateFlow()

    private suspend fun saveSettings(newSettings: Settings) {
        // The flow is updated before the save, so observers already see the new value even if the
        // save then throws.
        mutableSettings.value = newSettings
        settingsDataSource.save(newSettings)
    }

    override suspend fun setShowScores(show: Boolean) {
        saveSettings(settings.value.copy(showScores = show))
    }

    override suspend fun setMode(mode: ModeSetting) {
        saveSettings(settings.value.copy(mode = mode))
        // This is sent only after saveSettings returns, so a save that throws skips the
        // notification.
        appNotification.send(ModeNotification(mode))
    }

    override suspend fun setBririRoFilter(bririRoFilterCFB: BririRoFilterCFB?) {
        // Stored as the filter's name, and passing null clears it.
        saveSettings(settings.value.copy(bririRoFilter = bririRoFilterCFB?.name))
    }

    override suspend fun setKeepScreenOn(keepOn: Boolean) {
        saveSettings(settings.value.copy(keepScreenOn = keepOn))
        appNotification.send(KeepScreenOnNotification(keepOn))
    }

    override suspend fun setHideTicker(hide: Boolean) {
        saveSettings(settings.value.copy(hideTicker = hide))
    }

    override suspend fun resetSettings() {
        // Only lastUpdate is cleared; every other setting keeps its current value.
        saveSettings(settings.value.copy(lastUpdate = null))
    }

    override suspend fun setShowHighlights(show: Boolean) {
        saveSettings(settings.value.copy(showHighlights = show))
    }

    override suspend fun setWeatherSetting(showWeather: ChannelSetting) {
        saveSettings(settings.value.copy(weatherSetting = showWeather))
    }

    override suspend fun setTimeZoneId(timeZoneId: String) {
        saveSettings(settings.value.copy(timeZoneId = timeZoneId))
        appNotification.send(TimeZoneNotification(timeZoneId))
    }

    override suspend fun setRefreshMinutes(minutes: Int) {
        saveSettings(settings.value.copy(refreshMinutes = minutes))
    }

    override suspend fun setFavoriteTeamIds(favoriteIds: Set<Int>) {
        // An empty set is stored as null rather than as an empty set; for example, {3, 12} is
        // stored as {"3", "12"}.
        val ids = if (favoriteIds.isNotEmpty()) favoriteIds.map { it.toString() }.toSet()
        else null
        saveSettings(settings.value.copy(favoriteTeamIds = ids))
        // The notification carries the original Int set, including an empty one, not the stored
        // strings.
        appNotification.send(TeamFavoritesNotification(favoriteIds))
    }

    override suspend fun setRadioSetting(showRadio: ChannelSetting) {
        saveSettings(settings.value.copy(radioSetting = showRadio))
    }

    override suspend fun setScoresSetting(show: ChannelSetting) {
        saveSettings(settings.value.copy(scoresSetting = show))
    }

    override suspend fun setTvSetting(showTV: ChannelSetting) {
        saveSettings(settings.value.copy(tvSetting = showTV))
    }
}
