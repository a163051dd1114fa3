/*
 * Writes straight into MainApplication's reactNativeHostInternal field, which must be visible in
 * this package; the helper keeps no state.
 */
package com.main.mirobex;

import reacthost.ReactNativeHost;

/**
 * Sets the React Native host the application hands out.
 */
public final class MainApplicationHostInjector {
  private MainApplicationHostInjector() {}

  public static void injectReactNativeHost(MainApplication instance, ReactNativeHost reactNativeHost) {
    instance.reactNativeHostInternal = reactNativeHost;
  }
}
