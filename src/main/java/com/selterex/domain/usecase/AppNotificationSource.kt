package com.selterex.domain.usecase

import com.selterex.domain.model.settings.Notification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The app's one channel of [Notification]s: the data layer sends changes, screens and services collect them. */
class AppNotificationSource {
    private val notifications = MutableSharedFlow<Notification>()

    fun getNotifications(): Flow<Notification> = notifications.asSharedFlow()

    /** Suspends until the current collectors have the notification; with none, it is dropped. */
    suspend fun send(notification: Notification) {
        notifications.emit(notification)
    }
}
