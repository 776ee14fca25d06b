package com.selterex.app.ui.activities;

/** Injects MainActivity's fields; its activity component implements it. */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
