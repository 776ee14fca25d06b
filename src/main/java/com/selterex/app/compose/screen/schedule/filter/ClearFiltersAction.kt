/*
 * Runs clearFilters for the given view model inside that view model's own coroutine scope, so the
 * work is tied to the view model's lifetime.
 */
package com.selterex.app.compose.screen.schedule.filter

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private class ClearFiltersAction(private val receiver: ScheduleFilterViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.viewModelScope.launch { clearFilters(receiver) }
    }
}
