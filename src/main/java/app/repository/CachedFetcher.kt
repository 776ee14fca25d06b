/*
 * Builds a flow that first emits the in-memory value, or the stored cache value when there is
 * none, and then may fetch fresh data from the network. A network result is transformed, written
 * to memory and then to the cache under the mutex, and emitted as a second value. Network and
 * transform failures are only logged, so the flow ends after the cached emission. Any other
 * exception, such as a failing cache read or write, is logged and becomes a null emission. All the
 * work runs on the implementer's dispatcher.
 */
package app.repository

import app.logging.debug
import app.logging.logger
import app.logging.priority.LogPriority
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The base [Flow] fetch function. Cache writes are guarded by [mutex].
 */
interface CachedFetcher {
  val mutex: Mutex
  val dispatcher: CoroutineDispatcher

  fun <T, R> fetchWithCache(
    inMemory: T?,
    saveToMemory: (item: T) -> Unit,
    fetchFromCache: suspend () -> T?,
    saveToCache: suspend (item: T) -> Unit,
    shouldFetchFromNetwork: () -> Boolean,
    fetchFromNetwork: suspend () -> R,
    processNetworkResponse: (item: R) -> T,
  ): Flow<T?> = flow {
    // Memory wins, and the stored cache is read only when inMemory is null, so a null first
    // emission means neither source had a value.
    val memoryCache = inMemory ?: fetchFromCache()
    logger().debug("cache returned $memoryCache", always = false)
    emit(memoryCache)

    // When this returns false the flow completes after its single cached emission.
    if (shouldFetchFromNetwork()) {
      logger().debug("Should fetch from network", always = false)

      // processNetworkResponse runs inside mapCatching, so an exception it throws is logged just
      // like a network failure.
      runCatching { fetchFromNetwork() }
        .mapCatching(processNetworkResponse)
        .onSuccess {
          logger().debug("fetched from network $it", always = false)

          saveToMemory(it)

          // The lock serializes cache writes from concurrent collectors of one implementer; the
          // memory write just above is not locked.
          mutex.withLock { saveToCache(it) }
          emit(it)
        }
        .onFailure {
          val message = "Failed fetching from network"
          logger().log(LogPriority.ERROR, message, it)
        }
    }
  }.catch {
    val message = "MUY BAD! "
    logger().log(LogPriority.ERROR, message, it)
    emit(null)
  }.flowOn(dispatcher)
}
