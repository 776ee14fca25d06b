/*
 * Wraps the settings repository. Setters forward each change to the repository. Getters read its
 * current settings on every access and substitute a default where a field is null. Each
 * ChannelSetting is also split into separate game-list and game-screen booleans. It also maps the
 * stored filter name to a BririRoFilterCFB value, decides whether a game counts as highlighted,
 * and carries over the legacy odds flag.
 */
package com.selterex.domain.usecase

import com.selterex.domain.model.config.ChannelSetting
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.config.Settings
import com.selterex.domain.model.config.showInGameList
import com.selterex.domain.model.config.showOnGameScreen
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.startDay
import com.selterex.domain.model.stats.BririRoFilterCFB
import util.isOnOrAfterToday
import repository.SettingsRepository
import kotlinx.coroutines.flow.StateFlow

class SettingsProvider(
    private val settingsRepository: SettingsRepository,
) {

    /**
     * Exposes the repository's StateFlow directly, so observers see the stored values, not the
     * defaults applied by the getters below.
     */
    val settingsFlow: StateFlow<Settings> = settingsRepository.settings

    suspend fun setMode(mode: ModeSetting) {
        settingsRepository.setMode(mode)
    }

    suspend fun setShowLogos(show: Boolean) {
        settingsRepository.setShowLogos(show)
    }

    suspend fun setShowLongTeamNames(show: Boolean) {
        settingsRepository.setShowLongTeamNames(show)
    }

    suspend fun setShowOdds(showOdds: ChannelSetting) {
        settingsRepository.setShowOdds(showOdds)
    }

    suspend fun setShowRadio(showRadio: ChannelSetting) {
        settingsRepository.setShowRadio(showRadio)
    }

    suspend fun setShowTV(showTV: ChannelSetting) {
        settingsRepository.setShowTV(showTV)
    }

    suspend fun setShowWeather(showWeather: ChannelSetting) {
        settingsRepository.setShowWeather(showWeather)
    }

    val alarmTimeMinutes: Int
        get() = currentSettings.alarmTimeMinutes ?: 0

    val hideTodayScores: Boolean
        get() = currentSettings.hideTodayScores ?: false

    val keepScreenOn: Boolean
        get() = currentSettings.keepScreenOn ?: false

    val mode: ModeSetting
        get() = currentSettings.mode ?: ModeSetting.Auto

    val showLogos: Boolean
        get() = currentSettings.showLogos ?: false

    val showLongTeamNames: Boolean
        get() = currentSettings.showLongTeamNames ?: false

    val showOdds: ChannelSetting
        get() = currentSettings.showOdds ?: ChannelSetting.GameListAndScreen

    /**
     * Built on showOdds, so an unset odds setting still gives true here.
     */
    val showOddsInGameList: Boolean
        get() = showOdds.showInGameList

    val showOddsOnGameScreen: Boolean
        get() = showOdds.showOnGameScreen

    /**
     * Unlike odds, TV and weather, an unset radio setting defaults to the game screen only.
     */
    val showRadio: ChannelSetting
        get() = currentSettings.showRadio ?: ChannelSetting.GameScreen

    val showRadioInGameList: Boolean
        get() = showRadio.showInGameList

    val showRadioOnGameScreen: Boolean
        get() = showRadio.showOnGameScreen

    val showTV: ChannelSetting
        get() = currentSettings.showTV ?: ChannelSetting.GameListAndScreen

    val showTVInGameList: Boolean
        get() = showTV.showInGameList

    val showTVOnGameScreen: Boolean
        get() = showTV.showOnGameScreen

    val showWeather: ChannelSetting
        get() = currentSettings.showWeather ?: ChannelSetting.GameListAndScreen

    val showWeatherInGameList: Boolean
        get() = showWeather.showInGameList

    val showWeatherOnGameScreen: Boolean
        get() = showWeather.showOnGameScreen

    /**
     * Matches the stored string against enum constant names; a null or unmatched name falls back
     * to All.
     */
    fun getBririRoFilter(): BririRoFilterCFB =
        BririRoFilterCFB.values().firstOrNull {
            it.name == currentSettings.bririRoFilterCFB
        } ?: BririRoFilterCFB.All

    suspend fun setBririRoFilter(filter: BririRoFilterCFB) {
        settingsRepository.setBririRoFilter(filter)
    }

    /**
     * True only when hideTodayScores is on and the game starts today or later; earlier games
     * always give false.
     */
    fun shouldHighlightGame(game: Game): Boolean {
        return hideTodayScores && game.startDay.isOnOrAfterToday
    }

    // Carries a disabled legacy odds flag over to the odds channel setting, then clears the legacy flag
    suspend fun migrateOddsSetting() {
        // Only an explicit false writes None; null or true leave the odds channel as it is.
        if (currentSettings.showOddsLegacy == false) {
            settingsRepository.setShowOdds(ChannelSetting.None)
        }
        // The legacy flag is cleared whether or not it was false.
        settingsRepository.clearLegacyOdds()
    }

    /**
     * Reads the StateFlow's current value, so the getters need no suspension and see the latest
     * settings.
     */
    private val currentSettings: Settings get() = settingsRepository.settings.value

    suspend fun setAlarmTimeMinutes(minutes: Int) {
        settingsRepository.setAlarmTimeMinutes(minutes)
    }

    suspend fun setHideTodayScores(hide: Boolean) {
        settingsRepository.setHideTodayScores(hide)
    }

    suspend fun setKeepScreenOn(keepOn: Boolean) {
        settingsRepository.setKeepScreenOn(keepOn)
    }

}
