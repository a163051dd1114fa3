// Stand-in for React Native's com.facebook.react.uimanager.UIManagerHelper: hands out the UI manager
// of a React context. The host keeps one view registry, which answers for either renderer.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UIManager;

public final class UIManagerHelper {
  private UIManagerHelper() {
  }

  public static UIManager getUIManager(ReactContext context, int uiManagerType) {
    // Ignores uiManagerType, unlike React Native, which picks the renderer's manager.
    return context == null ? null : context.getUIManager();
  }
}
