package app.schedule

import com.selterex.domain.model.schedule.filter.ScheduleFilters
import kotlinx.coroutines.flow.StateFlow

/** The schedule's filters as the screens read and change them. */
interface ScheduleFilterSource {
    val filtersFlow: StateFlow<ScheduleFilters>

    fun getFilters(): ScheduleFilters

    suspend fun updateFilters(filters: ScheduleFilters)

    suspend fun resetFilters()
}
