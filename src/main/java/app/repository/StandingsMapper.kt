package app.repository

import com.selterex.domain.response.StandingsResponse

class StandingsMapper(
    private val repository: CodecRequest,
    private val key: String,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kind 0 caches a list and returns Unit. Any other kind marks the key fresh and returns the
     * tabs. A wrong response type throws ClassCastException.
     */
    override fun invoke(response: Any?): Any? = when (kind) {
        0 -> {
            repository.cache.store(response as List<*>, key)
            Unit
        }

        else -> {
            repository.staleness.markFresh(key)
            (response as StandingsResponse).standingsTabs
        }
    }
}
