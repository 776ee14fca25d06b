/*
 * Reloads the schedule through the view model in one of five ways picked by kind, and ignores the
 * argument passed in.
 */
package app.schedule

import data.StoreMode
import events.ScheduleEvent
import kotlinx.coroutines.withContext
import tasks.StoreTaskLambda

/**
 * Suspend body that reloads the schedule; [kind] selects which variant runs.
 */
class RefreshSuspendLambda(
    val viewModel: ScheduleViewModel,
    val kind: Int,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                viewModel.refresh(false)
            }
            1 -> {
                // Drops the cached result and request before refreshing.
                viewModel.cachedResult = null
                viewModel.cachedRequest = null
                viewModel.refresh(false)
            }
            2 -> {
                viewModel.refresh(false)
            }
            3 -> {
                viewModel.refresh(true)
            }
            else -> {
                // Uses the view model's forceRefresh setting, then logs the event and runs the
                // store task only after refresh returns.
                val force = viewModel.forceRefresh
                viewModel.refresh(force)
                viewModel.analytics.logEvent(ScheduleEvent.REFRESHED)
                val store = viewModel.store
                withContext(store.dispatcher, StoreTaskLambda(store, StoreMode.DEFAULT, 5))
            }
        }
    }
}
