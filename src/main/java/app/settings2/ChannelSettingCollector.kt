/*
 * Turns a stream of Preferences snapshots into ChannelSetting values. Each emitted snapshot has
 * its string under contextKey read, converted with ChannelSetting.fromKey and passed on to
 * downstream.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences
import app.locale.PreferenceKey
import com.selterex.domain.model.config.ChannelSetting

class ChannelSettingCollector(
    private val downstream: FlowCollector2,
    private val contextKey: PreferenceKey<String>,
    private val mode: Int
) : FlowCollector2 {

    override suspend fun emit(value: Any?) {
        // Mode 0 and every other mode take the same steps.
        when (mode) {
            0 -> {
                // Any value that is not Preferences makes this cast throw.
                val prefs = value as Preferences
                val raw = prefs[contextKey] as String?
                downstream.emit(ChannelSetting.fromKey(raw))
            }
            else -> {
                val prefs = value as Preferences
                val raw = prefs[contextKey] as String?
                downstream.emit(ChannelSetting.fromKey(raw))
            }
        }
    }
}
