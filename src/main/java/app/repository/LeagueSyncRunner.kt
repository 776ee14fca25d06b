/*
 * Kind 0 reloads teams, then NFL weeks, then college weeks, one after another. Any other kind runs
 * TeamQuery with selector 0 on the api service's dispatcher and drops its result.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Coroutine bodies for [TeamRepository]: a full reload (kind 0) or a single source call. */
class LeagueSyncRunner(
    private val repository: TeamRepository,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Teams go first because loadNflWeeks maps weeks onto getTeams(), which reads the
                // team table this call fills.
                repository.loadTeams()
                repository.loadNflWeeks()
                repository.loadCollegeWeeks()
            }
            else -> {
                val apiService = repository.apiService
                withContext(apiService.dispatcher, TeamQuery(apiService, null, 0))
            }
        }
    }
}
