/*
 * Same as LoadDataCoroutine but passes 7, returning the collector's first emitted value.
 */
package app.settings2

import kotlinx.coroutines.flow.first

class ReadAllDataCoroutine(
    private val store: SettingsStore
) {
    suspend fun run(): Any? {
        val collector = IndexedEmitCollector(store.getDataStore3(store.context).data, store, 7)
        return collector.first()
    }
}
