package app.repository

import app.api.source.ScoresSource
import app.db.MigrationBuilder
import app.util.serial.Serializer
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
    private val cache = MigrationBuilder()
    override val mutex: Mutex = Mutex()

    fun getDraft(year: Int): Flow<DraftResponse?> {
        // One cache entry per year: 2024 gives "draft-2024". The same key goes to the cache read
        // and to the lambdas, so all of them address one entry.
        val key = "draft-$year"
        // The cached value is null when nothing is stored under the key and is passed on as is.
        return fetchWithCache<DraftResponse>(
            cache.get(key) as DraftResponse?,
            SwitchLambda(18, this, key),
            StoreLambda(this, key, null, 2),
            ResumableTask(this, key, null, 11),
            MainLambda(9),
            QueryBlock(this, year, null, 0),
            ListLambda(29)
        )
    }
}
