/*
 * Clears the schedule filters held by the view model's filter repository by saving
 * ScheduleFilters.Empty; the coroutine scope argument is not used.
 */
package app.schedule

import com.selterex.domain.model.schedule.filter.ScheduleFilters
import kotlinx.coroutines.CoroutineScope

class LoadScheduleFiltersLambda(
    val viewModel: ScheduleViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val repository = viewModel.scheduleFilterRepository
        // Saving the empty set clears all filters.
        val empty = ScheduleFilters.Empty
        repository.updateFilters(empty)
    }
}
