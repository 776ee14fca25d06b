/*
 * Saves the show-weather-in-game-list flag exactly as received. It writes through the settings
 * repository inside a coroutine on the view model's scope.
 */
package com.selterex.app.compose.screen.settings

import androidx.lifecycle.viewModelScope
import com.selterex.data.repository.SettingsRepositoryImpl
import kotlinx.coroutines.launch

private class WeatherInGameListToggle(
    private val settingsViewModel: SettingsViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        // Invoke returns at once, and the stored setting changes only when this coroutine
        // completes.
        settingsViewModel.viewModelScope.launch {
            (settingsViewModel.settingsRepository as SettingsRepositoryImpl).setShowWeatherInGameList(enabled)
        }
    }
}
