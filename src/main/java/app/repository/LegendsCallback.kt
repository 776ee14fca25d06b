/*
 * Legends response callback whose effect depends on kind.
 */
package app.repository

import com.selterex.domain.response.LegendsResponse

class LegendsCallback(
    private val repository: LegendsRepository,
    private val cacheKey: String,
    private val kind: Int,
) : (LegendsResponse) -> Any? {
    override fun invoke(p1: LegendsResponse): Any? {
        // Kind 0 stores the response as the in-flight entry under cacheKey and returns Unit; any
        // other kind records cacheKey in cache and returns the response itself.
        return when (kind) {
            0 -> {
                repository.inFlight.put(
                    value = p1,
                    key = cacheKey,
                )
                Unit
            }

            else -> {
                repository.cache.recordTime(cacheKey)
                p1
            }
        }
    }
}
