package app.repository

import app.api.source.ScoresSource
import app.cache.MigrationBuilder
import app.serialization.Serializer
import app.util3.ApiClient
import com.selterex.domain.response.DraftResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex

class DraftStore(
    private val repository: ScoresSource,
    private val api: ApiClient,
    private val serializer: Serializer,
) : CachedFetcher {
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val cache = MigrationBuilder<DraftResponse>()
    override val mutex: Mutex = Mutex()

    fun getDraft(leagueId: Int): Flow<DraftResponse?> {
        // One cache entry per league: league 3 gives "draft-3". The same key goes to the cache read
        // and to the lambdas, so all of them address one entry.
        val key = "draft-$leagueId"
        // The cached value is null when nothing is stored under the key and is passed on as is.
        return fetchWithCache(
            cache.get(key),
            { cache.put(it, key) },
            { api.getString(key)?.let { serializer.decode<DraftResponse>(it) } },
            { value: DraftResponse -> serializer.encodeCoroutine(value)?.let { api.putString(key, it) } },
            { true },
            { repository.fetchDraft(leagueId) },
            { it.getOrThrow() }
        )
    }
}
