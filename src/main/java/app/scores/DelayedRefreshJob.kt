/*
 * Saves a sync subscription with the given delay and kind, running on the data source's own scope.
 */
package app.scores

import kotlinx.coroutines.withContext

class DelayedRefreshJob(private val repository: FavoritesRepository, private val delayMillis: Long, private val kind: Int) {
    suspend fun run() {
        val ds = repository.dataSource
        withContext(ds.scope) { ds.saveSyncSubscription(delayMillis, kind) }
    }
}
