/*
 * Declares the abstract bridge contract of a module registered as "DdRum", covering sessions,
 * views, resources, actions, errors, timings, view attributes, feature operations and feature flag
 * evaluations. Start and stop methods come in pairs that share identifying arguments: a key for
 * views and resources, type and name for actions, and name and operation key for feature
 * operations. Matching the two halves of a pair is left to the subclass. Every method ends with a
 * Promise through which its result or completion reaches JavaScript.
 */
package com.datadog.reactnative;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

abstract public class NativeDdRumSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "DdRum";

  public NativeDdRumSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() { return NAME; }

  /**
   * Takes no input and returns void, so the session id can reach JavaScript only through the
   * promise.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getCurrentSessionId(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void failFeatureOperation(String name, String operationKey, String failureReason, ReadableMap attributes, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void stopSession(Promise promise);

  /**
   * Timestamps are doubles because React Native delivers every JavaScript number as a Java double.
   * A 13-digit millisecond count still fits exactly, since doubles hold integers up to 2^53.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void startView(String key, String name, ReadableMap attributes, double timestampMs, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void stopView(String key, ReadableMap attributes, double timestampMs, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addViewAttributes(ReadableMap attributes, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addViewLoadingTime(boolean overwrite, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addTiming(String name, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void startResource(String key, String httpMethod, String url, ReadableMap attributes, double timestampMs, Promise promise);

  /**
   * statusCode and size also arrive as doubles, so an implementation that needs integers must
   * convert them, for example 404.0 to 404.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void stopResource(String key, double statusCode, String kind, double size, ReadableMap attributes, double timestampMs, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addViewAttribute(String key, ReadableMap value, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void removeViewAttribute(String key, Promise promise);

  /**
   * Keys come as a ReadableArray, unlike removeViewAttribute, which takes a single key string.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeViewAttributes(ReadableArray keys, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void startAction(String type, String name, ReadableMap attributes, double timestampMs, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void stopAction(String type, String name, ReadableMap attributes, double timestampMs, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addAction(String type, String name, ReadableMap attributes, double timestampMs, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addError(String message, String source, String stacktrace, ReadableMap errorContext, double timestampMs, String type, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void startFeatureOperation(String name, String operationKey, ReadableMap attributes, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void succeedFeatureOperation(String name, String operationKey, ReadableMap attributes, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addFeatureFlagEvaluation(String name, ReadableMap value, Promise promise);

}
