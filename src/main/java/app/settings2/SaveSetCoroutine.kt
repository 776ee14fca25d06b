/*
 * Writes a set in one DataStore edit through SetWriter; with(store) is needed because dataStore is
 * a member extension.
 */
package app.settings2

import androidx.datastore.preferences.core.edit

class SaveSetCoroutine(
    private val store: AppPreferences,
    private val values: Set<*>,
    private val kind: Int
) {
    suspend fun run() {
        with(store) { store.context.dataStore }.edit(SetWriter(store, values, null, kind))
    }
}
