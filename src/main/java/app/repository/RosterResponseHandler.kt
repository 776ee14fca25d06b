/*
 * Callback for getRoster's saveToMemory that puts a network roster into the repository's memory
 * cache under its key.
 */
package app.repository

import com.selterex.domain.response.RosterResponse

internal class RosterResponseHandler(
  private val repository: RosterRepository,
  private val cacheKey: String
) : (RosterResponse) -> Unit {
  override fun invoke(rosterResponse: RosterResponse) {
    repository.memoryCache.put(rosterResponse, cacheKey)
  }
}
