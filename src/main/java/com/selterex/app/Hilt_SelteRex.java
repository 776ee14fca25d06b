package com.selterex.app;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for SelteRex that injects its fields once, in onCreate before the rest of the application starts.
 */
public abstract class Hilt_SelteRex extends ScoresApplication {
  private boolean injected = false;

  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((SelteRex_GeneratedInjector) generatedComponent()).injectSelteRex(UnsafeCasts.<SelteRex>unsafeCast(this));
    }
  }
}
