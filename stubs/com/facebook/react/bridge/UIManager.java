// Stand-in for React Native's com.facebook.react.bridge.UIManager: finds the native view that
// JavaScript knows by its tag.
package com.facebook.react.bridge;

import android.view.View;

public interface UIManager {
  View resolveView(int reactTag);
}
