/*
 * Keeps schedule filters in a state flow that starts as ScheduleFilters.Empty. It exposes that
 * flow read-only, and getFilters returns its current value. Updates replace the value on the IO
 * dispatcher, and reset invalidates the stored entry under KEY.
 */
package app.repository

import app.serialization.Serializer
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
  private val localDataSource: Serializer,
) : ScheduleFilterSource {
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO

  private val filters = MutableStateFlow(ScheduleFilters.Empty)
  /**
   * Read-only view, so only updateFilters can change the value; as a StateFlow, it does not
   * re-emit a value equal to the current one.
   */
  override val filtersFlow = filters.asStateFlow()

  override fun getFilters(): ScheduleFilters {
    return filters.value
  }

  override suspend fun resetFilters() {
    // Only the stored copy is reset; the in-memory filters keep their current value.
    withContext(dispatcher) { api.invalidateCache(KEY) }
  }

  override suspend fun updateFilters(filters: ScheduleFilters) {
    // The qualifier is needed because the parameter shadows the field.
    withContext(dispatcher) { this@ScheduleFilterRepository.filters.value = filters }
  }

  private companion object {
    /** The filters' key in the local store. */
    const val KEY = "schedule-filters"
  }
}
