/*
 * Keeps an in-memory list of divisions in a MutableStateFlow and reads it from the
 * DatabaseAccessor, on the accessor's dispatcher, only when the list is empty. Every write goes
 * through the accessor and then clears the list, so the next lookup loads it again.
 */
package app.repository

import app.util3.DatabaseAccessor
import com.selterex.domain.model.league.Division
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class DivisionRepository(private val source: DatabaseAccessor) {
    private val divisions = MutableStateFlow(emptyList<Division>())

    /**
     * An empty list also means "not loaded", so a source that returns no divisions is queried
     * again on every call.
     */
    suspend fun loadDivisions(): List<Division> {
        if (divisions.value.isEmpty()) {
            divisions.value = withContext(source.dispatcher) { source.fetchDivisionList() }
        }
        return divisions.value
    }

    /**
     * Loads the list first if needed, then scans it in order; returns null when no division has
     * that id.
     */
    suspend fun findDivision(divisionId: Int): Division? {
        return loadDivisions().find { it.id == divisionId }
    }

    // Each write clears the in-memory list so the next load reads it again.
    suspend fun refresh() {
        withContext(source.dispatcher) { source.refreshDivisionList() }
        divisions.value = emptyList()
    }

    suspend fun deleteDivisions(leagueId: Int) {
        withContext(source.dispatcher) { source.loadStandings(leagueId) }
        divisions.value = emptyList()
    }

    suspend fun storeDivisions(divisions: List<Division>) {
        withContext(source.dispatcher) { source.saveDivisions(divisions) }
        // The parameter shadows the field, so `this.` selects the cached list to clear.
        this.divisions.value = emptyList()
    }
}
