/*
 * Puts the Forage SDK calls behind suspend functions, and the action classes and configurator in
 * this package each forward to one of them. The configuration is state shared by all calls:
 * updateConfiguration sets it, and getConfigurationFlow lets observers follow it as it changes.
 */
package app.forage.payment

import app.forage.data.BalanceResponse
import app.forage.data.CreditDebitCard
import app.forage.data.Payment
import app.forage.data.PaymentMethod
import app.forage.data.TokenizedPan
import com.joinforage.forage.android.core.services.ForageConfig
import com.joinforage.forage.android.ecom.ui.element.ForagePANEditText
import com.joinforage.forage.android.ecom.ui.element.ForagePINEditText
import com.joinforage.forage.android.ecom.ui.element.ForagePaymentSheet
import kotlinx.coroutines.flow.Flow

/**
 * The Forage operations the app uses. PIN calls take the PIN element and the ref of the payment
 * (capture, deferred capture) or payment method (balance); tokenize calls take the element and the
 * customer id. Every outcome comes back as a Result.
 */
interface ForageClient {
    /** Captures the payment with the PIN entered. */
    suspend fun capturePayment(pin: ForagePINEditText, paymentRef: String): Result<Payment>

    /** Checks the balance of the payment method with the PIN entered. */
    suspend fun checkBalance(pin: ForagePINEditText, paymentMethodRef: String): Result<BalanceResponse>

    /** Collects the PIN now for a payment captured later by the server. */
    suspend fun deferPaymentCapture(pin: ForagePINEditText, paymentRef: String): Result<Unit>

    /**
     * Tokenizes the EBT card number in the PAN element for the customer; the resulting method's
     * card is a TokenizedPan.
     */
    suspend fun tokenizePan(pan: ForagePANEditText, customerId: String): Result<PaymentMethod<TokenizedPan>>

    /**
     * Tokenizes the credit or debit card entered in the payment sheet; the resulting method's card
     * is a CreditDebitCard.
     */
    suspend fun tokenizePaymentSheet(paymentSheet: ForagePaymentSheet, customerId: String): Result<PaymentMethod<CreditDebitCard>>

    /**
     * Replaces the configuration that getConfigurationFlow emits. ForageConfigurator calls it with
     * the merchant id and session token.
     */
    fun updateConfiguration(configuration: ForageConfig)

    /** The current configuration, null until the first update. */
    fun getConfigurationFlow(): Flow<ForageConfig?>
}
