/*
 * Declares a settings store: readers take current values from one StateFlow, and changes go
 * through suspending setters, one per setting. Collectors of settings see each change a setter
 * makes.
 */
package repository

import com.selterex.domain.model.config.ChannelSetting
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.config.Settings
import com.selterex.domain.model.stats.BririRoFilterCFB
import kotlinx.coroutines.flow.StateFlow

/** The settings in memory; each setter changes one setting and stores them. */
interface SettingsRepository {
    /**
     * A StateFlow always holds a value, so readers get the current settings without waiting.
     */
    val settings: StateFlow<Settings>

    suspend fun setMode(mode: ModeSetting)

    suspend fun setShowLogos(show: Boolean)

    suspend fun setShowLongTeamNames(show: Boolean)

    suspend fun setShowOdds(showOdds: ChannelSetting)

    suspend fun setShowRadio(showRadio: ChannelSetting)

    suspend fun setShowTV(showTV: ChannelSetting)

    suspend fun setShowWeather(showWeather: ChannelSetting)

    suspend fun setBririRoFilter(filter: BririRoFilterCFB)

    /** Drops the old odds switch (Settings.showOddsLegacy). */
    suspend fun clearLegacyOdds()

    suspend fun setAlarmTimeMinutes(minutes: Int)

    suspend fun setHideTodayScores(hide: Boolean)

    suspend fun setKeepScreenOn(keepOn: Boolean)

    suspend fun setFavoriteTeamIds(favoriteIds: Set<Int>)
}
