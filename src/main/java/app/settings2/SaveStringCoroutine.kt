/*
 * Runs one DataStore edit through StringSettingEmitter; dataStore is a member extension of
 * AppPreferences, so it is reached inside with(store).
 */
package app.settings2

import androidx.datastore.preferences.core.edit

class SaveStringCoroutine(
    private val store: AppPreferences,
    private val key: String,
    private val kind: Int
) {
    suspend fun run() {
        with(store) { store.context.dataStore }.edit(StringSettingEmitter(store, key, null, kind))
    }
}
