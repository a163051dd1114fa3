// Stand-in for React Native's com.facebook.react.bridge.NativeModule: what a ReactPackage hands to
// React Native, found by JavaScript under getName().
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();

  void initialize();

  void invalidate();
}
