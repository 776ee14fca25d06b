package com.selterex.app.compose.screen.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Starts the feedback flow and then logs the "feedback" event. */
internal class SendFeedbackAction(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            // The event is tracked only after send() returns; if it throws, nothing is tracked.
            viewModel.feedbackService.send()
            viewModel.tracker.track("feedback")
        }
    }
}
