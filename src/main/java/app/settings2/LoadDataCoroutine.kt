/*
 * Returns the first value emitted by an IndexedEmitCollector built over the store's data flow with
 * 6.
 */
package app.settings2

import kotlinx.coroutines.flow.first

class LoadDataCoroutine(
    private val store: SettingsStore
) {
    suspend fun run(): Any? {
        val collector = IndexedEmitCollector(store.getDataStore3(store.context).data, store, 6)
        return collector.first()
    }
}
