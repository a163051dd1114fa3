/*
 * React Native calls createNativeModules and registers the modules it returns. Each call builds
 * five new modules around the same context, in a fixed-size list from Arrays.asList.
 */
package com.datadog.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * The React Native package of the Datadog bridge: one module for each spec, each found by
 * JavaScript under its spec's NAME.
 */
public class DdSdkReactNativePackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.asList(
        new DdSdk(reactContext),
        new DdLogs(reactContext),
        new DdRum(reactContext),
        new DdTrace(reactContext),
        new DdFlags(reactContext));
  }
}
