// Stand-in for React Native's com.facebook.react.uimanager.common.UIManagerType: which renderer's
// UI manager to ask for (the classic one or Fabric).
package com.facebook.react.uimanager.common

object UIManagerType {
    const val DEFAULT: Int = 1
    const val FABRIC: Int = 2
}
