// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule: a native module
// of the classic bridge. JavaScript finds it by getName() and calls its @ReactMethod methods.
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule implements NativeModule {
  private final ReactApplicationContext reactApplicationContext;

  public ReactContextBaseJavaModule() {
    this(null);
  }

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    this.reactApplicationContext = reactContext;
  }

  public abstract String getName();

  /** Called once the module is registered. */
  public void initialize() {
  }

  /** Called when the bridge is torn down. */
  public void invalidate() {
  }

  public final ReactApplicationContext getReactApplicationContext() {
    if (reactApplicationContext == null) {
      throw new IllegalStateException("React Application Context is null");
    }
    return reactApplicationContext;
  }

  protected final Activity getCurrentActivity() {
    return getReactApplicationContext().getCurrentActivity();
  }
}
