/*
 * Passes the banner's Boolean to onTeamBannerTapLaunch, which runs in a new coroutine on the view
 * model's scope; invoke and onTeamBannerChanged do the same.
 */
package com.selterex.app.compose.screen.schedule

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ScheduleTeamBannerTapReference(private val viewModel: ScheduleViewModel) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        onTeamBannerChanged(p1)
    }

    fun onTeamBannerChanged(enable: Boolean) {
        val viewModel = viewModel
        viewModel.viewModelScope.launch {
            onTeamBannerTapLaunch(viewModel, enable)
        }
    }
}
