/*
 * Lists five reasons for a canceled scan, each with a snake_case key; CardScanContract falls back
 * to Unknown.
 */
package com.mirobex.reactnative.cardscan

import expo.modules.kotlin.types.Enumerable

enum class CardScanCanceledReason(val key: String): Enumerable {
  EnterCardManually("enter_card_manually"),
  UserCanceled("user_canceled"),
  CamerError("camera_error"),
  FatalError("fatal_error"),
  Unknown("unknown")
}
