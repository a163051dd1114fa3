/*
 * Adapts a CardScanRequest to CardScanActivity as an Android activity-result contract.
 * createIntent turns the request's API key and three feature flags into a launch intent.
 * parseResult passes the result code and intent to CardScanActivity with a CardScanResultCallback
 * that writes into a shared reference, then returns what that reference holds.
 */
package com.mirobex.reactnative.cardscan

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import app.cardscan.CardScanRequest
import app.cardscan.CardScanResultCallback

import com.getbouncer.cardscan.ui.CardScanActivity

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.runBlocking

class CardScanContract : ActivityResultContract<CardScanRequest, CardScanResponse>() {
  override fun createIntent(context: Context, input: CardScanRequest): Intent {
    // Built from the application context, not the passed one; a null intent throws
    // IllegalStateException.
    return CardScanActivity.b(
      context.applicationContext,
      input.apiKey,
      input.enableExpiryExtraction,
      input.enableNameExtraction,
      input.enableEnterCardManually
    ) ?: error("Was not able to create CardScanActivity intent")
  }

  override fun parseResult(resultCode: Int, intent: Intent?): CardScanResponse {
    return runBlocking {
      suspendCoroutine<CardScanResponse> { continuation ->
        // Filled in by the callback while the result is parsed
        val cardScanResponse = Ref.ObjectRef<CardScanResponse?>()
        CardScanActivity.h(
          resultCode,
          intent,
          CardScanResultCallback(cardScanResponse)
        )
        // The reference is read as soon as h returns, so only a response stored during that call
        // counts; otherwise the result is Canceled with reason Unknown and no payload or scanId.
        continuation.resume(
          cardScanResponse.element ?: CardScanResponse(
            action = CardScanAction.Canceled,
            payload = null,
            canceledReason = CardScanCanceledReason.Unknown,
            scanId = null
          )
        )
      }
    }
  }
}
