/*
 * Saves the channel choice from a Boolean switch through the settings repository. The write runs
 * in a coroutine on the view model's scope, so invoke returns before the value is stored.
 */
package com.selterex.app.compose.screen.settings

import androidx.lifecycle.viewModelScope
import com.selterex.data.repository.SettingsRepositoryImpl
import com.selterex.domain.model.config.ChannelSetting
import kotlinx.coroutines.launch

private class ChannelSettingToggle(
    private val settingsViewModel: SettingsViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        // A true value maps to GameListAndScreen and false maps to GameScreen, so switching off
        // still keeps the game-screen channel.
        settingsViewModel.viewModelScope.launch {
            (settingsViewModel.settingsRepository as SettingsRepositoryImpl).setChannelSetting(
                if (enabled) ChannelSetting.GameListAndScreen else ChannelSetting.GameScreen,
            )
        }
    }
}
