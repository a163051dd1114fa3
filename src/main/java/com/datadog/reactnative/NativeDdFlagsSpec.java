/*
 * Declares the JavaScript-facing contract of a module registered as "DdFlags": its three abstract
 * methods are exposed to React Native through @ReactMethod and kept through code shrinking by
 * @DoNotStrip. A concrete subclass must implement each one and report its outcome through the
 * supplied Promise.
 */
package com.datadog.reactnative;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import org.json.JSONException;

abstract public class NativeDdFlagsSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "DdFlags";

  public NativeDdFlagsSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() { return NAME; }

  @ReactMethod
  @DoNotStrip
  public abstract void enable(ReadableMap configuration, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setEvaluationContext(String targetingKey, String path, ReadableMap map, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void trackEvaluation(String flagKey, String flagValue, ReadableMap targetingKey, String serializedContext, ReadableMap additionalContext, Promise promise) throws JSONException;

}
