/*
 * Builds a ServiceComponent lazily on top of the application's generated component. It uses that
 * component to inject SportsMessagingService before FirebaseMessagingService's own onCreate runs.
 */
package com.selterex.app.notification;

import app.factory2.AppComponent;
import app.factory2.ServiceComponent;
import app.notification.handlers.NotificationInjector;
import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for SportsMessagingService that injects its fields once per instance, in onCreate, from a
 * service component over the application's component.
 */
public abstract class Hilt_SportsMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
  private volatile ServiceComponent component;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    // Injection runs ahead of super.onCreate, so the subclass's fields are already set during the
    // superclass's creation work.
    inject();
    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      // The flag is raised before the injector call, so if that call throws, a later inject does
      // not retry.
      injected = true;
      ((NotificationInjector) this.generatedComponent()).injectSportsMessagingService(UnsafeCasts.<SportsMessagingService>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // Volatile lets this unlocked read see only a finished component, and the second check under
    // the lock builds it at most once per instance.
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          // The application has to implement GeneratedComponentManager and yield an AppComponent,
          // or these casts throw ClassCastException.
          Object app = ((GeneratedComponentManager<?>) Contexts.getApplication(getApplicationContext())).generatedComponent();
          component = new ServiceComponent((AppComponent) app);
        }
      }
    }
    return component;
  }
}
