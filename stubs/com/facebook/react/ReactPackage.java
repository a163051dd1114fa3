// Stand-in for React Native's com.facebook.react.ReactPackage: a library's list of native modules,
// which the app's start hands to React Native (here the host, reacthost.ModuleHost).
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.List;

/**
 * Lacks React Native's createViewManagers.
 */
public interface ReactPackage {
  List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
