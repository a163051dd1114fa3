// Stand-in for the card-scan SDK's scan screen (com.getbouncer.cardscan.ui.CardScanActivity, an
// AAR): a plain activity whose result the run (or a test) sets. b() builds the intent that starts
// it, h() reads its result: RESULT_OK with a "pan" extra is a scanned card, otherwise the
// "canceledReason" extra (none: the user backed out) picks the callback; "scanId" goes with each.
// T.l() is the warm-up; the stand-in has no models to load.
package com.getbouncer.cardscan.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import frames.c_2

class CardScanActivity : Activity() {
    object T {
        fun l(context: Context, cardScanApiKey: String, enableIntelligentScanner: Boolean) {}
    }

    companion object {
        @JvmStatic
        fun b(context: Context, apiKey: String, expiry: Boolean, name: Boolean, enterManually: Boolean): Intent? =
            Intent(context, CardScanActivity::class.java)
                .putExtra("apiKey", apiKey)
                .putExtra("enableExpiryExtraction", expiry)
                .putExtra("enableNameExtraction", name)
                .putExtra("enableEnterCardManually", enterManually)

        @JvmStatic
        fun h(resultCode: Int, data: Intent?, callback: c_2) {
            val scanId = data?.getStringExtra("scanId")
            if (resultCode == RESULT_OK && data?.getStringExtra("pan") != null) {
                callback.f(scanId, CardScanActivityResult(data))
                return
            }
            when (data?.getStringExtra("canceledReason")) {
                null, "back" -> callback.e(scanId)
                "enter_card_manually" -> callback.b(scanId)
                "camera_error" -> callback.c(scanId)
                "fatal_error" -> callback.d(scanId)
                else -> callback.a(scanId)
            }
        }
    }
}
