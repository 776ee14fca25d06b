package repository

import com.selterex.domain.model.schedule.filter.ScheduleFilter
import kotlinx.coroutines.flow.SharedFlow

/** The saved schedule filters; [filtersFlow] signals each save. */
interface ScheduleFilterRepository {
    val filters: List<ScheduleFilter>

    val filtersFlow: SharedFlow<Unit>

    /** A null list removes the saved filters. */
    suspend fun save(filters: List<ScheduleFilter>?)
}
