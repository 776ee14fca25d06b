/*
 * A function object that handles a standings response according to kind. For kind 0 it caches the
 * list under key and returns Unit; for any other kind it records the time for key and returns the
 * tabs.
 */
package app.repository

import com.selterex.domain.response.StandingsResponse
import com.selterex.domain.response.StandingsTab

class StandingsMapper(
    private val repository: StandingsRepository,
    private val key: String,
    private val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(response: Any?): Any? = when (kind) {
        0 -> {
            repository.cache.put(response as List<StandingsTab>, key)
            Unit
        }

        else -> {
            // The time is recorded before the cast, so a wrong response type still updates it
            // before throwing ClassCastException.
            repository.staleness.recordTime(key)
            (response as StandingsResponse).standingsTabs
        }
    }
}
