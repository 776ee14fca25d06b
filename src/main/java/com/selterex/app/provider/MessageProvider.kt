/*
 * Turns two sources into short user-facing messages on one shared flow: alarm-save notifications,
 * collected from the app notification stream as soon as the object is built, and an offline notice
 * that callers request through checkNotifyOfflineMessage. Both paths wrap their text in
 * MessageData and emit it into the same MutableSharedFlow, which getMessages hands out read-only.
 */
package com.selterex.app.provider

import alarm.alarmSaveMessage
import com.selterex.domain.model.settings.AlarmSaveNotification
import com.selterex.domain.usecase.AppNotificationSource
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import util.Clock
import util.Logger
import util.hasElapsed
import util.intervalOf
import kotlin.coroutines.CoroutineContext

class MessageProvider(
    appNotification: AppNotificationSource,
    private val resourceProvider: ResourceProvider,
    private val teamProvider: TeamProvider,
    private val connectivityObserver: ConnectivityObserver,
) : CoroutineScope {

    // Each access builds a new supervisor job on the default dispatcher
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Default

    /**
     * Only checkNotifyOfflineMessage reads or writes this, so the rate limit applies to offline
     * messages alone and alarm-save messages are never throttled.
     */
    private var lastNotifyTime = Clock.initialTime()
    private val rateLimitInterval = intervalOf(1)

    /**
     * With default arguments this flow has no replay and no buffer, so emit suspends until current
     * subscribers take the value, and a message emitted while nobody collects is lost.
     */
    private val mutableMessages = MutableSharedFlow<MessageData>()
    private val messages = mutableMessages.asSharedFlow()

    fun getMessages(): SharedFlow<MessageData> = messages

    /**
     * Collection starts in the constructor, so alarm-save notifications are handled even before
     * anything subscribes to getMessages.
     */
    init {
        appNotification.getNotifications()
            .filterIsInstance<AlarmSaveNotification>()
            .onEach(::onAlarmSave)
            .launchIn(this)
    }

    fun checkNotifyOfflineMessage() {
        if (connectivityObserver.isConnected) return
        // Only show the offline message again once the interval has passed
        if (!hasElapsed(lastNotifyTime, rateLimitInterval)) return

        // The time is stored before launching, so a repeat call made before the emission runs is
        // still rejected.
        lastNotifyTime = Clock.now()
        launch {
            val message = MessageData(
                resourceProvider.getString(R.string.no_internet_connection),
                MessageData.Type.Offline,
            )
            mutableMessages.emit(message)
        }
    }

    /**
     * The lookup and emit run on the main dispatcher; immediate skips a redispatch when the caller
     * is already on the main thread.
     */
    private suspend fun onAlarmSave(notification: AlarmSaveNotification) =
        withContext(Dispatchers.Main.immediate) {
            Logger.i(this, "onAlarmSave: $notification")
            // Nothing is emitted when there is no text for this notification
            val message = alarmSaveMessage(
                notification.alarmSave,
                notification.success,
                resourceProvider,
                teamProvider,
            ) ?: return@withContext null
            val messageData = MessageData(message, MessageData.Type.Notification)
            mutableMessages.emit(messageData)
        }
}
