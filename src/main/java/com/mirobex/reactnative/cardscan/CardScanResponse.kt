/*
 * Declares a scan result: the action, plus an optional payload, canceled reason and scan id, each
 * keyed by its property name.
 */
package com.mirobex.reactnative.cardscan

import records.BaseNativeModule
import records.Source

data class CardScanResponse(
  @BaseNativeModule(key = "action") val action: CardScanAction,
  @BaseNativeModule(key = "payload") val payload: CardScanPayload?,
  @BaseNativeModule(key = "canceledReason") val canceledReason: CardScanCanceledReason?,
  @BaseNativeModule(key = "scanId") val scanId: String?
): Source
