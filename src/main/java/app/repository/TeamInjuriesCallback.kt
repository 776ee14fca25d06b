/*
 * Injury callback whose effect depends on kind.
 */
package app.repository

import com.selterex.domain.response.InjuriesResponse

class TeamInjuriesCallback(
    private val repository: TeamInjuriesRepository,
    private val cacheKey: String,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Kind 0 stores the value, cast to List, in requests and returns Unit; other kinds record
        // cacheKey in cache and return teamInjuries; a value of the wrong type throws
        // ClassCastException.
        return when (kind) {
            0 -> {
                repository.requests.put(
                    value = p1 as List<*>,
                    key = cacheKey,
                )
                Unit
            }

            else -> {
                repository.cache.recordTime(cacheKey)
                (p1 as InjuriesResponse).teamInjuries
            }
        }
    }
}
