// Stand-in for the card-scan SDK's scanned card (com.getbouncer.cardscan.ui.CardScanActivityResult,
// an AAR), read from the extras of the scan screen's result under the minified accessor names:
// a = cardholder name, b = expiry day, c = error text, d = expiry month, e = expiry year,
// f = network, g = cvc, h = card number.
package com.getbouncer.cardscan.ui

import android.content.Intent

class CardScanActivityResult internal constructor(private val data: Intent) {
    fun a(): String? = data.getStringExtra("legalName")

    fun b(): String? = data.getStringExtra("expiryDay")

    fun c(): String? = data.getStringExtra("errorString")

    fun d(): String? = data.getStringExtra("expiryMonth")

    fun e(): String? = data.getStringExtra("expiryYear")

    fun f(): String? = data.getStringExtra("networkName")

    fun g(): String? = data.getStringExtra("cvc")

    fun h(): String? = data.getStringExtra("pan")
}
