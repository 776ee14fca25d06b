package app.repository

import app.db.games.ScheduleDao
import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.app.isCollege
import com.selterex.domain.model.league.League
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class WeeklyDataRefresher(private val source: ScheduleDao) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Readers get an empty list until the first refresh completes.
     */
    private val mutableState: MutableStateFlow<List<League>> = MutableStateFlow(emptyList())
    val state: StateFlow<List<League>> = mutableState.asStateFlow()

    suspend fun refresh() {
        // If loading throws, the exception reaches the caller and the previous list stays.
        withContext(dispatcher) { mutableState.value = source.loadLeagues() }
    }

    /** Deletes the stored league [id]; the list is reloaded when leagues are stored again. */
    suspend fun deleteLeague(id: Int) {
        withContext(dispatcher) { source.deleteLeague(id) }
    }

    /** Stores the given leagues (replacing rows with the same id) and reloads the list. */
    suspend fun storeLeagues(leagues: List<League>) {
        withContext(dispatcher) {
            source.saveLeagues(leagues)
            mutableState.value = source.loadLeagues()
        }
    }
}

/** True when a stored league is a college league. */
fun WeeklyDataRefresher.isCollege(): Boolean = state.value.any { AppLeague.from(it.id).isCollege }
