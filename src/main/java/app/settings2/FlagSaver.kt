/*
 * Writes a boolean setting: invoke suspends until owner's DataStore completes an edit run by
 * EnabledFlagLambda with value and mode.
 */
package app.settings2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

class FlagSaver(
    private val owner: SettingsStore,
    private val value: Boolean,
    private val mode: Int
) {
    suspend operator fun invoke() {
        owner.getDataStore3(owner.context).edit(EnabledFlagLambda(owner, value, null, mode) as suspend (MutablePreferences) -> Unit)
    }
}
