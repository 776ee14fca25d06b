package app.repository

import app.api.source.ScheduleSource
import app.logging.logThrowable
import app.logging.tagOf
import app.serialization.Serializer
import app.util3.ApiClient
import com.selterex.domain.model.team.TeamRecord
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The teams' records (win-loss, rank, betting records) by team id: read from the local cache
 * ("team-records") at start, fetched from the backend on [refresh] and again shortly after the
 * games change (see [PollingLoop]).
 */
class TeamRecordMap(
    val scheduleRepository: ScheduleSource,
    private val gameRepository: GameRepository,
    val cache: ApiClient,
    val serializer: Serializer,
    private val scope: CoroutineScope,
) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    val records = MutableStateFlow<Map<Int, TeamRecord>>(emptyMap())

    /** Set while a fetch runs, so refreshes never overlap. */
    private val running = AtomicBoolean(false)

    init {
        scope.launch(dispatcher) {
            // Cached records are shown until the first fetch answers; a fetch may already have
            // filled them.
            val stored = cache.getString("team-records")?.let { serializer.decode<Map<String, TeamRecord>>(it) }
            if (stored != null && records.value.isEmpty()) records.value = stored.byTeamId()
        }
        scope.launch(dispatcher) {
            gameRepository.games.collectLatest { PollingLoop(this@TeamRecordMap)(Unit) }
        }
    }

    /** Fetches the records and stores them; a failed fetch keeps the ones there are. */
    suspend fun refresh() {
        if (!running.compareAndSet(false, true)) return
        try {
            val fetched = scheduleRepository.getTeamRecords().getOrElse { error ->
                logThrowable(4, "refreshRecords", error, tagOf(this))
                return
            }
            records.value = fetched.byTeamId()
            withContext(dispatcher) { serializer.encodeCoroutine(fetched) }?.let { cache.putString("team-records", it) }
        } finally {
            running.set(false)
        }
    }

    /** Keys that are not numbers become 0. */
    private fun Map<String, TeamRecord>.byTeamId(): Map<Int, TeamRecord> = mapKeys { (key, _) -> key.toIntOrNull() ?: 0 }
}
