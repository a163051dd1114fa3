/*
 * Declares the abstract bridge contract of a module registered as "DdTrace", with one method to
 * start a span and one to finish it, each settled through a Promise.
 */
package com.datadog.reactnative;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

abstract public class NativeDdTraceSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "DdTrace";

  public NativeDdTraceSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() { return NAME; }

  /**
   * finishSpan identifies the span by a string id. Its timestamp is a double because JavaScript
   * numbers cross the bridge as doubles.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void finishSpan(String spanId, ReadableMap context, double timestampMs, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void startSpan(String operation, ReadableMap spanContext, double timestampMs, Promise promise);

}
