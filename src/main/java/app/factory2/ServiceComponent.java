package app.factory2;

import app.notification.handlers.NotificationInjector;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Holds only the app component and creates no providers of its own.
 */
public final class ServiceComponent
implements NotificationInjector,
GeneratedComponent {
    public final AppComponent component;

    public ServiceComponent(AppComponent appComponent) {
        this.component = appComponent;
    }
}
