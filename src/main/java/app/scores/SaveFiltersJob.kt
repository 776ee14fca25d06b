/*
 * Stores the chosen teams on the repository, then saves every alert and filter setting in one
 * saveScoreAlerts call on the data source's scope.
 */
package app.scores

import com.selterex.domain.model.schedule.AlertInfoDialog
import com.selterex.domain.model.schedule.AlertInfoSheet
import kotlinx.coroutines.withContext

class SaveFiltersJob(private val repository: FavoritesRepository, private val selectedTeams: Set<String>?, private val key: String?, private val filtersEnabled: Boolean, private val notifyEnabled: Boolean, private val alertDialog: AlertInfoDialog?, private val alertSheet: AlertInfoSheet?, private val otherTeams: Set<String>?, private val alertEnabled: Boolean?) {
    suspend fun run() {
        // Set before the suspending save, so the in-memory selection changes even if the write
        // later fails.
        repository.selectedTeams = selectedTeams
        val ds = repository.dataSource
        withContext(ds.scope) {
            ds.saveScoreAlerts(alertSheet, alertDialog, key, filtersEnabled, notifyEnabled, otherTeams?.toSet(), selectedTeams?.toSet(), alertEnabled)
        }
    }
}
