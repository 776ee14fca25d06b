/*
 * Exposes one SelroTro per year and pick as a Flow through CachedFetcher, with an in-memory cache
 * and the scores source behind it. The third and fourth arguments read null and store nothing, so
 * no second storage layer is kept.
 */
package app.repository

import app.api.source.ScoresSource
import app.cache.MigrationBuilder
import com.selterex.domain.model.draft.SelroTro
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex

class SelroTroStore(
    private val repository: ScoresSource
) : CachedFetcher {
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val cache = MigrationBuilder<SelroTro>()
    override val mutex: Mutex = Mutex()

    fun getSelroTro(year: Int, pick: Int): Flow<SelroTro?> {
        // Pick comes before year, so year 7 with pick 3 gives "3-7". Each store has its own cache,
        // so keys only need to be unique within one instance.
        val key = "$pick-$year"
        return fetchWithCache(
            cache.get(key),
            { cache.put(it, key) },
            { null },
            { },
            { true },
            { repository.fetchSelroTro(year, pick) },
            { it.getOrThrow() }
        )
    }
}
