/*
 * Runs onClearFiltersTapLaunch in a new coroutine on the view model's scope, so the tap returns at
 * once.
 */
package com.selterex.app.compose.screen.schedule

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ScheduleClearFiltersReference(private val viewModel: ScheduleViewModel) : () -> Unit {
    override fun invoke() {
        val viewModel = viewModel
        viewModel.viewModelScope.launch {
            onClearFiltersTapLaunch(viewModel)
        }
    }
}
