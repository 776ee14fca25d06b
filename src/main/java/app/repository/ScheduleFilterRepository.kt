package app.repository

import app.cache.CacheStore
import app.util3.ApiClient
import app.schedule.ScheduleFilterSource
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class ScheduleFilterRepository(
  private val api: ApiClient,
  private val localDataSource: CacheStore,
) : ScheduleFilterSource {
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO

  /**
   * Starts empty, and filtersFlow exposes it read-only.
   */
  private val filters = MutableStateFlow(ScheduleFilters.empty)
  val filtersFlow = filters.asStateFlow()

  fun getFilters(): ScheduleFilters {
    return filters.value
  }

  suspend fun resetFilters() {
    // Only localDataSource is reset; the in-memory filters keep their current value.
    withContext(dispatcher) { localDataSource.reset() }
  }

  suspend fun updateFilters(filters: ScheduleFilters) {
    // The qualified this is needed because the parameter shadows the property.
    withContext(dispatcher) { this@ScheduleFilterRepository.filters.value = filters }
  }
}
