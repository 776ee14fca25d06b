package com.selterex.app;

/** Injects SelteRex's fields; the application's component implements it. */
public interface SelteRex_GeneratedInjector {
  void injectSelteRex(SelteRex selteRex);
}
