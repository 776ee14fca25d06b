/*
 * Saves the show-weather-on-game-screen flag exactly as received. It writes through the settings
 * repository inside a coroutine launched on the view model's scope.
 */
package com.selterex.app.compose.screen.settings

import androidx.lifecycle.viewModelScope
import com.selterex.data.repository.SettingsRepositoryImpl
import kotlinx.coroutines.launch

private class ShowWeatherOnGameScreenToggle(
    private val settingsViewModel: SettingsViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        // The write is asynchronous, so the stored value only changes after the launched coroutine
        // runs.
        settingsViewModel.viewModelScope.launch {
            (settingsViewModel.settingsRepository as SettingsRepositoryImpl).setShowWeatherOnGameScreen(enabled)
        }
    }
}
