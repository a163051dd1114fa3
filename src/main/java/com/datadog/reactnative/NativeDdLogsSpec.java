/*
 * Declares the abstract bridge surface for a module registered as "DdLogs", with one plain and one
 * "WithError" method for each of four levels: debug, info, warn and error. A subclass supplies
 * every body. Each method takes a ReadableMap of context, and JavaScript callers learn of
 * completion through the trailing Promise.
 */
package com.datadog.reactnative;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

abstract public class NativeDdLogsSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this value, so changing it changes the name under which JavaScript looks up
   * the module.
   */
  public static final String NAME = "DdLogs";

  public NativeDdLogsSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() { return NAME; }

  @ReactMethod
  @DoNotStrip
  public abstract void debug(String message, ReadableMap context, Promise promise);

  /**
   * The WithError variants take the error as three separate strings (kind, message and stack),
   * placed between the log message and the context map.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void debugWithError(String message, String errorKind, String errorMessage, String errorStack, ReadableMap context, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void error(String message, ReadableMap context, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void errorWithError(String message, String errorKind, String errorMessage, String errorStack, ReadableMap context, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void info(String message, ReadableMap context, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void infoWithError(String message, String errorKind, String errorMessage, String errorStack, ReadableMap context, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void warn(String message, ReadableMap context, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void warnWithError(String message, String errorKind, String errorMessage, String errorStack, ReadableMap context, Promise promise);

}
