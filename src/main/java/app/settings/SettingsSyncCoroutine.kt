package app.settings

import app.scores.ChannelSettingWriter
import com.selterex.domain.model.config.ChannelSetting
import kotlinx.coroutines.withContext

/**
 * Kind 0 syncs the radio channel; any other kind syncs the TV channel.
 */
class SettingsSyncCoroutine(
    private val viewModel: SettingsViewModel,
    private val lambdaSource: ChannelOption,
    private val kind: Int,
) {
    suspend fun run() {
        val appConfig = viewModel.appConfig
        val setting: ChannelSetting = lambdaSource.toChannelSetting()
        // Persist the chosen option, then read it back into the UI state
        if (kind == 0) {
            withContext(appConfig.dispatcher) { ChannelSettingWriter(appConfig, setting, 0).write() }
        } else {
            withContext(appConfig.dispatcher) { ChannelSettingWriter(appConfig, setting, 1).write() }
        }
        // State is read only after the write returns, so the reload below sees the stored value.
        val current = viewModel.state
        val currentUi = viewModel.uiState.value
        val updated = if (kind == 0) {
            // The option is reloaded from storage rather than taken from setting, so the UI shows
            // what was actually saved.
            val schedule: ChannelSetting = appConfig.loadSchedule()
            currentUi.copy(radio = schedule.toChannelOption())
        } else {
            val roster: ChannelSetting = appConfig.loadRoster()
            currentUi.copy(tv = roster.toChannelOption())
        }
        current.value = updated
    }
}
