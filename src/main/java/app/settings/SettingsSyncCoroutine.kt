package app.settings

import app.scores.ChannelSettingWriter
import com.selterex.domain.model.config.ChannelSetting
import kotlinx.coroutines.withContext

/**
 * Kind 0 syncs the schedule channel; any other kind syncs the roster channel.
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
            val writer = ChannelSettingWriter(appConfig, setting, null, 0)
            withContext(appConfig.dispatcher, writer)
        } else {
            val writer = ChannelSettingWriter(appConfig, setting, null, 1)
            withContext(appConfig.dispatcher, writer)
        }
        // State is read only after the write returns, so the reload below sees the stored value.
        val current = viewModel.state
        val currentUi = viewModel.uiState.value
        val updated = if (kind == 0) {
            // The option is reloaded from storage rather than taken from setting, so the UI shows
            // what was actually saved.
            val schedule: ChannelSetting = appConfig.loadSchedule()
            currentUi.copy(scheduleChannel = schedule.toChannelOption())
        } else {
            val roster: ChannelSetting = appConfig.loadRoster()
            currentUi.copy(rosterChannel = roster.toChannelOption())
        }
        current.value = updated
    }
}
