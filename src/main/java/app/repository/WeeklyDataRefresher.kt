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
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Readers get an empty list until the first refresh completes.
     */
    private val mutableState: MutableStateFlow<List<League>> = MutableStateFlow(emptyList())
    val state: StateFlow<List<League>> = mutableState.asStateFlow()

    suspend fun refresh() {
        // If loading throws, the exception reaches the caller and the previous list stays.
        withContext(dispatcher) { mutableState.value = source.loadLeagues() }
    }
}

/** True when a stored league is a college league. */
fun WeeklyDataRefresher.isCollege(): Boolean = state.value.any { AppLeague.from(it.id).isCollege }
