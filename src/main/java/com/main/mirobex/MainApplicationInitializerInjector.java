/*
 * Assigns the given ApplicationInitializer to MainApplication's applicationInitializer field
 * directly; nothing is checked, and a later call replaces the earlier value.
 */
package com.main.mirobex;

import com.main.mirobex.MiroBexApplication;

/**
 * Sets the start-up steps the application runs in onCreate.
 */
public final class MainApplicationInitializerInjector {
  private MainApplicationInitializerInjector() {}

  public static void injectInitializers(MainApplication instance, MiroBexApplication.ApplicationInitializer applicationInitializer) {
    instance.applicationInitializer = applicationInitializer;
  }
}
