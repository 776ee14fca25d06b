package com.selterex.app.notification

/** The earlier name of the notification helper (the graph's "pushNotificationServiceProvider"). */
typealias PushNotificationServiceProvider = app.notification.handlers.NotificationHelper
