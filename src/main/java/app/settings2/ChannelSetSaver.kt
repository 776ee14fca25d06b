package app.settings2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

class ChannelSetSaver(
    private val owner: SettingsStore,
    private val value: Set<*>,
    private val mode: Int
) {
    suspend operator fun invoke() {
        // Waits until the edit with ChannelIdsLambda returns; mode is passed on unchanged.
        owner.getDataStore3(owner.context).edit(ChannelIdsLambda(owner, value, null, mode) as suspend (MutablePreferences) -> Unit)
    }
}
