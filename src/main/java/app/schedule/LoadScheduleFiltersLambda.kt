package app.schedule

import com.selterex.domain.model.schedule.filter.ScheduleFilters
import kotlinx.coroutines.CoroutineScope
import repository.DefaultScheduleFilterRepository

class LoadScheduleFiltersLambda(
    val viewModel: ScheduleViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val repository = viewModel.scheduleFilterRepository
        // Saving the empty set clears all filters; the cast throws unless the repository is
        // DefaultScheduleFilterRepository.
        val empty = ScheduleFilters.empty
        (repository as DefaultScheduleFilterRepository).setFilters(empty)
    }
}
