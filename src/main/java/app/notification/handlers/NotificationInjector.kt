package app.notification.handlers

import com.selterex.app.notification.SportsMessagingService

/** Sets the FCM service's injected fields; app.factory2.ServiceComponent implements it from the app component. */
interface NotificationInjector {
    fun injectSportsMessagingService(service: SportsMessagingService)
}
