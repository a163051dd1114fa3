// Stand-in for com.braintreepayments.api.CardClient (Braintree SDK, served only as an AAR): card
// tokenization with the gateway's validation. The number must be 12 to 19 digits, pass the Luhn
// check and have a length its brand allows; the month 1 to 12 and the expiry not before this month;
// the CVV 3 digits (4 for American Express). A card with only a CVV is a CVV tokenization. Invalid
// fields fail with ErrorWithResponse (422); the nonce is a digest of the authorization and the card.
package com.braintreepayments.api

import java.time.YearMonth

class CardClient(private val braintreeClient: BraintreeClient) {

    fun tokenize(card: Card, callback: CardTokenizeCallback) {
        braintreeClient.getConfiguration { configuration, error ->
            if (configuration == null) {
                callback.onResult(null, error)
                return@getConfiguration
            }
            // Checks run here on the device; Braintree's CardClient sends the card to the gateway,
            // which validates it and returns the errors or the nonce.
            val number = card.number
            val brand = number?.let { brandOf(it) }
            val errors = if (number == null) cvvErrors(card.cvv, null) else cardErrors(card, brand)
            if (errors.isNotEmpty()) {
                callback.onResult(null, ErrorWithResponse(422, "Credit card is invalid", errors))
                return@getConfiguration
            }
            val fingerprint = configuration.authorizationFingerprint
            // The nonce comes from a digest here rather than from the gateway, which issues a new
            // nonce on each tokenization.
            val nonce = if (number == null) {
                CardNonce(TokenDigest.nonce("tokencvv", fingerprint, card.cvv))
            } else {
                CardNonce(TokenDigest.nonce("tokencc", fingerprint, number, card.expirationMonth, card.expirationYear, card.cvv))
            }
            callback.onResult(nonce, null)
        }
    }

    private fun cardErrors(card: Card, brand: Brand?): List<String> {
        val errors = mutableListOf<String>()
        val number = card.number.orEmpty()
        val lengths = brand?.lengths ?: (12..19).toSet()
        if (!number.all { it.isDigit() } || number.length !in lengths || !luhnValid(number)) {
            errors += "number: Credit card number is invalid"
        }
        val month = card.expirationMonth?.toIntOrNull()
        val year = card.expirationYear?.toIntOrNull()?.let { if (card.expirationYear!!.length == 2) 2000 + it else it }
        if (month == null || month !in 1..12) {
            errors += "expirationMonth: Expiration month is invalid"
        }
        if (year == null || (month != null && month in 1..12 && YearMonth.of(year, month) < YearMonth.now())) {
            errors += "expirationYear: Expiration date is invalid"
        }
        errors += cvvErrors(card.cvv, brand).filter { card.cvv != null }
        return errors
    }

    private fun cvvErrors(cvv: String?, brand: Brand?): List<String> {
        val length = if (brand == Brand.AMEX) 4 else 3
        val valid = cvv != null && cvv.all { it.isDigit() } && (cvv.length == length || (brand == null && cvv.length == 4))
        return if (valid) emptyList() else listOf("cvv: CVV must be $length digits")
    }

    private fun luhnValid(number: String): Boolean {
        var sum = 0
        number.reversed().forEachIndexed { index, c ->
            val digit = c - '0'
            sum += if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
        }
        return number.isNotEmpty() && sum % 10 == 0
    }

    private fun brandOf(number: String): Brand? {
        fun prefix(length: Int) = number.take(length).takeIf { it.length == length }?.toIntOrNull() ?: -1
        return when {
            number.startsWith("4") -> Brand.VISA
            prefix(2) in 51..55 || prefix(4) in 2221..2720 -> Brand.MASTERCARD
            prefix(2) == 34 || prefix(2) == 37 -> Brand.AMEX
            prefix(4) == 6011 || prefix(3) in 644..649 || prefix(2) == 65 -> Brand.DISCOVER
            prefix(4) in 3528..3589 -> Brand.JCB
            prefix(3) in 300..305 || prefix(2) == 36 || prefix(2) == 38 -> Brand.DINERS
            prefix(2) == 62 -> Brand.UNIONPAY
            else -> null
        }
    }

    private enum class Brand(val lengths: Set<Int>) {
        VISA(setOf(13, 16, 19)),
        MASTERCARD(setOf(16)),
        AMEX(setOf(15)),
        DISCOVER((16..19).toSet()),
        JCB((16..19).toSet()),
        DINERS((14..19).toSet()),
        UNIONPAY((16..19).toSet()),
    }
}
