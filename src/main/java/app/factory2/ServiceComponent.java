/*
 * Hilt component that fills SportsMessagingService's fields from the app component's providers and
 * keeps no providers of its own. Each injection calls get() on every provider again, so whether
 * the service shares instances with others depends on those providers.
 */
package app.factory2;

import app.notification.handlers.NotificationInjector;
import com.selterex.app.notification.SportsMessagingService;
import kotlinx.coroutines.Dispatchers;

import dagger.hilt.internal.GeneratedComponent;

public final class ServiceComponent
implements NotificationInjector,
GeneratedComponent {
    public final AppComponent component;

    public ServiceComponent(AppComponent appComponent) {
        this.component = appComponent;
    }

    /** The service's fields from the app component's providers; its background work runs on the IO dispatcher. */
    @Override
    public void injectSportsMessagingService(SportsMessagingService service) {
        // Field and provider names don't line up: for example, preferencesRepository takes
        // gameRepository's value and analyticsTracker takes pushTokenRepository's. Go by these
        // assignments, not by the names.
        service.notificationChannels = component.notificationHelper.get();
        service.preferencesRepository = component.gameRepository.get();
        service.remoteConfig = component.teamRepository.get();
        service.analyticsTracker = component.pushTokenRepository.get();
        service.messaging = component.connectivityAlerter.get();
        service.resources = component.appStrings.get();
        service.topicSubscriber = component.appViewModel.get();
        service.applicationBackgroundScope = component.applicationBackgroundScope.get();
        service.backgroundDispatcher = Dispatchers.getIO();
        service.alarmRepository = component.subscriptionRepository.get();
    }
}
