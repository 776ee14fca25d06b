/*
 * Runs one favorites operation, picked by kind, on the repository's data source scope; kinds 1 and
 * 4 return whether teamId is in a stored set, and false when that set is null, while the others
 * return the call's result or Unit.
 */
package app.scores

import app.events.ThrottledSource
import kotlinx.coroutines.withContext

class FavoriteTeamJob(private val repository: FavoritesRepository, private val teamId: String?, private val kind: Int) {
    // kind selects which favorites operation runs against the repository's data source
    suspend fun run(): Any = when (kind) {
        // Records the default throttle key, then markTeamFavorite reruns this job as kind 3.
        0 -> {
            ThrottledSource.recordDefaultKey(repository.cache)
            if (teamId != null) repository.markTeamFavorite(teamId)
            Unit
        }

        1 -> {
            val ds = repository.dataSource
            (withContext(ds.scope) { ds.loadFavoriteTeams() })?.contains(teamId) == true
        }

        2 -> {
            val ds = repository.dataSource
            withContext(ds.scope) { ds.addFavoriteWithSync(teamId) }
        }

        3 -> {
            val ds = repository.dataSource
            withContext(ds.scope) { ds.addFavoriteSync(teamId) }
        }

        else -> {
            // kind == 4
            val ds = repository.dataSource
            (withContext(ds.scope) { ds.loadTeamFavoritesSync() })?.contains(teamId) == true
        }
    }
}
