/*
 * Backs the main activity. It picks the starting screen once, exposes the current alert, the
 * keep-screen-on setting and messages, and drives refreshes when the activity resumes. onResume
 * cancels notifications, may emit a refresh event after a wait of 4000 ms, and then runs
 * initialization. Initialization also runs each time the back-online callback fires. refreshEvents
 * has no replay, so only collectors active at the moment of emission receive an event.
 */
package com.selterex.app.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.notification.PushNotificationServiceManager
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.ConsentProvider
import com.selterex.app.provider.MessageData
import com.selterex.app.provider.MessageProvider
import com.selterex.domain.model.schedule.AlertInfo
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.Initialization
import com.selterex.domain.usecase.SettingsProvider
import config.ConfigHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import util.RateLimit

class MainActivityViewModel(
    private val pushNotificationServiceManager: PushNotificationServiceManager,
    private val appConfigProvider: AppConfigProvider,
    private val settingsProvider: SettingsProvider,
    private val initialization: Initialization,
    private val consentProvider: ConsentProvider,
    connectivityObserver: ConnectivityObserver,
    messageProvider: MessageProvider,
) : ViewModel() {

    /**
     * With no replay, an emission that happens while nothing is collecting is dropped.
     */
    private val refreshTrigger = MutableSharedFlow<Unit>()

    val refreshEvents = refreshTrigger.asSharedFlow()

    private val rateLimitInterval = RateLimit.of(7)

    val messages: SharedFlow<MessageData> = messageProvider.messages

    init {
        connectivityObserver.whenBackOnline(viewModelScope) {
            initialization.initialize(ConfigHolder.key)
                .flowOn(Dispatchers.Default)
                .launchIn(viewModelScope)
        }

    }

    /**
     * Evaluated once, when the view model is created. A stored launch destination is cleared on
     * first read and sends the app to the game list; otherwise the launch key chooses the screen.
     */
    private var screen = if (appConfigProvider.hasLaunchDestination()) {
        appConfigProvider.clearLaunchDestination()
        MainScreen.GameList
    } else {
        MainScreen.fromKey(appConfigProvider.getLaunchKey())
    }

    fun dismissAlert(alertInfoId: String) {
        appConfigProvider.dismissAlert(alertInfoId)
    }

    /**
     * Returns null when there is no alert or when it should not show for today.
     */
    fun currentAlert(): AlertInfo? =
        appConfigProvider.getAlertInfo()?.takeIf { it.shouldShow(appConfigProvider.getToday()) }

    fun shouldKeepScreenOn(): Boolean = settingsProvider.isKeepScreenOn()

    /**
     * Falls back to the screen chosen at creation when the action maps to none.
     */
    fun screenForAction(action: String): MainScreen =
        MainScreen.fromAction(action) ?: screen

    fun onResume() {
        viewModelScope.launch(Dispatchers.Default) {
            pushNotificationServiceManager.cancelAll()
            // Once the rate-limit interval has passed, emit a refresh event after a short delay.
            if (!appConfigProvider.isDisabledForToday()
                && appConfigProvider.isRateLimitEnabled()
                && System.currentTimeMillis() - appConfigProvider.getLastNotifyTime() > rateLimitInterval.millis()
            ) {
                delay(4000L)
                refreshTrigger.emit(Unit)
            }
            // This runs after the optional wait, so a resume that triggers a refresh delays
            // initialization by at least 4000 ms.
            initialization.initialize(ConfigHolder.key)
                .flowOn(Dispatchers.Default)
                .launchIn(viewModelScope)
        }
    }

    fun onStop() {
        appConfigProvider.markBackgrounded()
    }

    fun checkConsent(activity: Activity) {
        consentProvider.requestConsent(activity)
    }

}
