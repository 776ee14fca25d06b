/*
 * Saves a channel setting on the store's scope, then reports the channel's key to the tracker as a
 * string property. Index 0 is reported as "show_radio" and every other index as "show_tv".
 */
package app.scores

import app.settings2.SettingSaver
import app.settings2.SettingsStore
import com.selterex.domain.model.config.ChannelSetting
import kotlinx.coroutines.withContext

class ChannelSettingWriter(
    private val settings: AppViewModel,
    private val channel: ChannelSetting,
    private val switchIndex: Int
) {
    suspend fun write() {
        // A settings object that is not a SettingsStore makes this cast throw.
        val repo = settings.settings as SettingsStore
        withContext(repo.scope) { SettingSaver(repo, channel, switchIndex)() }

        val label = when (switchIndex) {
            0 -> "show_radio"
            else -> "show_tv"
        }

        settings.tracker.setStringProperty(label, channel.key)
    }
}
