/*
 * Declares the abstract bridge contract of a module registered as "DdSdk". It covers
 * initialization from a configuration map, tracking consent, user and account info, global
 * attributes, data clearing, telemetry and webview event forwarding. A subclass implements each
 * method, and every method except addListener and removeListeners reports back to JavaScript
 * through its Promise.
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

abstract public class NativeDdSdkSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "DdSdk";

  public NativeDdSdkSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() { return NAME; }

  @ReactMethod
  @DoNotStrip
  public abstract void initialize(ReadableMap configuration, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setTrackingConsent(String trackingConsent, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setUserInfo(ReadableMap user, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addUserExtraInfo(ReadableMap extraInfo, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setAccountInfo(ReadableMap account, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addAccountExtraInfo(ReadableMap extraInfo, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void clearUserInfo(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void clearAccountInfo(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void clearAllData(Promise promise);

  /**
   * The value is passed as a ReadableMap, the same shape that addViewAttribute uses in the DdRum
   * module.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addAttribute(String key, ReadableMap value, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addAttributes(ReadableMap attributes, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void removeAttribute(String key, Promise promise);

  /**
   * As with the single and plural attribute adders, removal has a one-key form and a form that
   * takes a ReadableArray of keys.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeAttributes(ReadableArray keys, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void telemetryDebug(String message, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void telemetryError(String message, String stack, String kind, Promise promise);

  /**
   * addListener and removeListeners take no Promise because they follow React Native's
   * event-emitter convention, under which JavaScript registers and removes listeners on a native
   * module through methods with these names.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  /**
   * The count arrives as a double, as every JavaScript number does over the bridge.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);

  @ReactMethod
  @DoNotStrip
  public abstract void sendTelemetryLog(String message, ReadableMap attributes, ReadableMap configuration, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void consumeWebviewEvent(String message, Promise promise);

}
