/*
 * Stores a ChannelSetting: invoke suspends until the DataStore from owner.getDataStore3 finishes
 * an edit run by ChannelKeyEmitter, which receives the setting and mode.
 */
package app.settings2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

import com.selterex.domain.model.config.ChannelSetting

class SettingSaver(
    private val owner: SettingsStore,
    private val value: ChannelSetting,
    private val mode: Int
) {
    suspend operator fun invoke() {
        owner.getDataStore3(owner.context).edit(ChannelKeyEmitter(owner, value, null, mode) as suspend (MutablePreferences) -> Unit)
    }
}
