/*
 * Receives Firebase Cloud Messaging callbacks and passes each incoming message or new token to one
 * NotificationDispatcher, which is built from the injected collaborators. Both callbacks return at
 * once after launching a coroutine in the injected application scope. Messages are then moved onto
 * the injected background dispatcher before they are dispatched. Tokens run in the scope's own
 * context.
 */
package com.selterex.app.notification

import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import app.notification.handlers.NotificationDispatcher
import app.notification.handlers.NotificationHelper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.AlarmManager2
import app.repository.GameRepository
import app.repository.PushTokenRepository
import app.repository.TeamRepository
import app.scores.AppViewModel
import app.scores.AppStrings
import app.scores.ConnectivityAlerter

@AndroidEntryPoint
class SportsMessagingService : Hilt_SportsMessagingService() {

    @Inject
    lateinit var notificationChannels: NotificationHelper

    @Inject
    lateinit var preferencesRepository: GameRepository

    @Inject
    lateinit var remoteConfig: TeamRepository

    @Inject
    lateinit var analyticsTracker: PushTokenRepository

    @Inject
    lateinit var messaging: ConnectivityAlerter

    @Inject
    lateinit var resources: AppStrings

    @Inject
    lateinit var topicSubscriber: AppViewModel

    @Inject
    lateinit var applicationBackgroundScope: CoroutineScope

    @Inject
    lateinit var backgroundDispatcher: CoroutineDispatcher

    /** Receives the token with the alarm set (see [NotificationDispatcher]). */
    @Inject
    lateinit var alarmRepository: AlarmManager2

    /**
     * Built lazily, so the lateinit fields are read only on first use, after injection; reading
     * one earlier throws UninitializedPropertyAccessException. The default synchronized lazy mode
     * gives concurrent first calls a single instance.
     */
    private val dispatcher by lazy {
        NotificationDispatcher(notificationChannels, preferencesRepository, remoteConfig, resources, analyticsTracker, alarmRepository)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The callback returns right away. The message is handled in a coroutine of the injected
        // scope, so any failure is handled by that scope, not by this callback.
        applicationBackgroundScope.launch {
            processMessage(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        applicationBackgroundScope.launch {
            // Tokens skip the withContext switch used for messages and run on whatever dispatcher
            // the scope itself uses.
            dispatcher(token)
        }
    }

    private suspend fun processMessage(remoteMessage: RemoteMessage) {
        // withContext suspends until dispatch returns, so the launched coroutine finishes only
        // after the message is handled.
        withContext(backgroundDispatcher) {
            dispatcher(remoteMessage)
        }
    }
}
