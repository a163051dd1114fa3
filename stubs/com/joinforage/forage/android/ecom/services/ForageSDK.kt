// Stand-in for com.joinforage.forage.android.ecom.services.ForageSDK (the Forage SDK, an AAR): it
// tokenizes an EBT card, checks a balance, captures a payment, collects the PIN for a deferred
// capture and tokenizes an HSA/FSA card. Each call needs the ForageConfig set on its element and
// checks the element's input as the SDK does (a 16-19 digit card number, a 4-digit PIN; on the
// sheet a name, a card number passing the Luhn check, an unexpired MM/YY, a 3-4 digit security code
// and a 5-digit ZIP), then does the server's part against ForageLedger (Forage's servers cannot be
// had). Each call suspends once, where the real one waits for the network, and answers a
// ForageApiResponse.
package com.joinforage.forage.android.ecom.services

import com.joinforage.forage.android.core.services.ForageConfig
import com.joinforage.forage.android.core.services.forageapi.network.ForageApiResponse
import com.joinforage.forage.android.core.services.forageapi.network.ForageError
import com.joinforage.forage.android.core.ui.element.ForageTextElement
import forageserver.ForageLedger
import java.time.YearMonth
import kotlinx.coroutines.yield

class ForageSDK {
    /** Captures a payment with the PIN entered. */
    suspend fun capturePayment(params: CapturePaymentParams): ForageApiResponse =
        withPin(params.foragePinEditText) { ForageLedger.capture(it, params.paymentRef) }

    /** Checks the EBT balance of a payment method with the PIN entered. */
    suspend fun checkBalance(params: CheckBalanceParams): ForageApiResponse =
        withPin(params.foragePinEditText) { ForageLedger.checkBalance(it, params.paymentMethodRef) }

    /** Collects the PIN for a payment that the merchant's server captures later. */
    suspend fun deferPaymentCapture(params: DeferPaymentCaptureParams): ForageApiResponse =
        withPin(params.foragePinEditText) { ForageLedger.deferCapture(it, params.paymentRef) }

    /** Tokenizes the HSA/FSA card on the payment sheet. */
    suspend fun tokenizePaymentSheet(params: TokenizePaymentSheetParams): ForageApiResponse {
        yield()
        val sheet = params.paymentSheet
        val config = sheet.forageConfig() ?: return missingConfig()
        val name = sheet.cardholderNameField.typedText().trim()
        val number = sheet.cardNumberField.typedText().filter { it != ' ' }
        val expiry = Regex("""(\d{2})/(\d{2})""").matchEntire(sheet.expirationField.typedText().trim())
        val month = expiry?.groupValues?.get(1)?.toInt() ?: 0
        val year = 2000 + (expiry?.groupValues?.get(2)?.toInt() ?: 0)
        return when {
            name.isEmpty() -> invalid("Cardholder name is required")
            !number.matches(Regex("""\d{13,19}""")) || !passesLuhn(number) -> invalid("Card number is invalid")
            month !in 1..12 || YearMonth.of(year, month) < YearMonth.now() -> invalid("Expiration date is invalid")
            !sheet.securityCodeField.typedText().matches(Regex("""\d{3,4}""")) -> invalid("Security code is invalid")
            !sheet.zipCodeField.typedText().matches(Regex("""\d{5}""")) -> invalid("ZIP code is invalid")
            else -> ForageLedger.tokenizeCard(config, number, brandOf(number), month, year, params.customerId)
        }
    }

    /** Tokenizes the EBT card number entered. */
    suspend fun tokenizeEBTCard(params: TokenizeEBTCardParams): ForageApiResponse {
        yield()
        val pan = params.foragePanEditText
        val config = pan.forageConfig() ?: return missingConfig()
        if (!pan.elementState.isComplete) {
            return ForageApiResponse.Failure(ForageError(400, "invalid_card_number", "Invalid card number - Card number must be 16-19 digits long"))
        }
        return ForageLedger.tokenizeEbtCard(config, pan.typedText(), params.customerId)
    }

    private suspend fun withPin(pin: ForageTextElement, call: (ForageConfig) -> ForageApiResponse): ForageApiResponse {
        yield()
        val config = pin.forageConfig() ?: return missingConfig()
        if (!pin.elementState.isComplete) {
            return ForageApiResponse.Failure(ForageError(400, "user_error", "Invalid EBT Card PIN entered. Please enter your 4-digit PIN."))
        }
        return call(config)
    }

    private fun missingConfig(): ForageApiResponse =
        ForageApiResponse.Failure(ForageError(400, "missing_forage_config", "setForageConfig() must be called on the element first"))

    private fun invalid(message: String): ForageApiResponse = ForageApiResponse.Failure(ForageError(400, "invalid_input_data", message))

    private fun passesLuhn(number: String): Boolean =
        number.reversed().mapIndexed { index, c ->
            val digit = c - '0'
            if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
        }.sum() % 10 == 0

    private fun brandOf(number: String): String {
        val two = number.take(2).toInt()
        val four = number.take(4).toInt()
        return when {
            number.startsWith("4") -> "visa"
            two in 51..55 || four in 2221..2720 -> "mastercard"
            two == 34 || two == 37 -> "amex"
            number.startsWith("6011") || two == 65 || number.take(3).toInt() in 644..649 -> "discover"
            else -> "unknown"
        }
    }
}
