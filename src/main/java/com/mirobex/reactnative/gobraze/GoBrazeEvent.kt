package com.mirobex.reactnative.gobraze

import expo.modules.kotlin.types.Enumerable

/**
 * The names of in-app message events.
 *
 * @platform android
 */
@Suppress("EnumEntryName")
enum class GoBrazeEvent(
  val key: String
) : Enumerable {
  /**
   * An in-app message did dismiss.
   */
  DidDismiss("afterInAppMessageViewClosed"),

  /**
   * An in-app message did present.
   */
  DidPresent("afterInAppMessageViewOpened"),

  /**
   * An in-app message should display.
   */
  ShouldDisplay("beforeInAppMessageDisplayed"),

  /**
   * An in-app message will dismiss.
   */
  WillDismiss("beforeInAppMessageViewClosed"),

  /**
   * An in-app message will present.
   */
  WillPresent("beforeInAppMessageViewOpened"),

  /**
   * An in-app message button is clicked.
   */
  OnInAppMessageButtonClicked("onInAppMessageButtonClicked"),

  /**
   * An in-app message is clicked.
   */
  OnInAppMessageClicked("onInAppMessageClicked"),

  /**
   * An in-app message is dismissed.
   */
  OnInAppMessageDismissed("onInAppMessageDismissed")
}
