/*
 * Starts app initialization as soon as this view model is created and turns each progress update
 * into one UI state value: a progress message while stages run, then a launch event that reports
 * success or failure. It cancels pending push notifications at creation.
 */
package com.selterex.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.notification.PushNotificationServiceManager
import com.selterex.domain.usecase.Initialization
import config.ConfigHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import log.Logger

class SplashViewModel(
    initialization: Initialization,
    pushNotificationServiceManager: PushNotificationServiceManager,
) : ViewModel() {

    /**
     * The state is typed Any so it can hold either a ProgressMessage or a LaunchEvent, and it
     * starts as a progress message with empty text.
     */
    private val mutableState = MutableStateFlow<Any>(ProgressMessage(value = ""))
    val state: StateFlow<Any> = mutableState.asStateFlow()

    /**
     * Collection is tied to viewModelScope and stops when the view model is cleared; cancelAll is
     * called without waiting for initialization.
     */
    init {
        initialization.initialize(ConfigHolder.dispatcherProvider.io())
            .onEach(::onProgress)
            .launchIn(viewModelScope)

        pushNotificationServiceManager.cancelAll()
    }

    private fun onProgress(status: Initialization.Progress) {
        when (status) {
            is Initialization.Done -> {
                mutableState.value = LaunchEvent(success = true)
            }
            is Initialization.StageStatus -> {
                val message = buildString {
                    // For example, a first-load Games stage yields the intro text, a blank line,
                    // then the games line.
                    if (status.isFirstLoad) append("Initializing the app,\nthis may take a few moments.\n\n")
                    when (status.stage) {
                        Initialization.Stage.Schedule -> append("...updating schedule...")
                        Initialization.Stage.Games -> append("...updating games...")
                        Initialization.Stage.Scores -> append("...updating scores...")
                    }
                }

                mutableState.value = ProgressMessage(message)
            }
            is Initialization.Failed -> {
                // A failure is logged before the unsuccessful launch event is published.
                Logger.exception(this, status.throwable)
                mutableState.value = LaunchEvent(success = false)
            }
        }
    }
}
