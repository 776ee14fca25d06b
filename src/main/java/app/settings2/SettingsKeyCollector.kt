/*
 * Reads one log config value out of each LoadResult and emits it upstream. Kind 0 picks abId, 1
 * picks debugId, 2 picks sessionId, and any other kind picks sessionPaused.
 */
package app.settings2

import app.locale.LoadResult

internal class SettingsKeyCollector(
    private val upstream: FlowCollector2,
    private val store: LogConfigStore,
    private val kind: Int,
) : FlowCollector2 {

    // Forwards the log config value that kind selects.
    override suspend fun emit(value: Any?) {
        val key = when (kind) {
            0 -> store.abIdKey
            1 -> store.debugIdKey
            2 -> store.sessionIdKey
            else -> store.sessionPausedKey
        }
        upstream.emit((value as LoadResult).get(key))
    }
}
