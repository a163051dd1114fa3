/*
 * Declares the methods that PaymentsModuleBase's definition wraps and the subclass implements.
 * Each returns Any, which may be a ValueSupplier that the wrapper unwraps before the value reaches
 * JavaScript.
 */
package app.payments

import com.mirobex.reactnative.payments.AvailablePaymentSystemsParams
import com.mirobex.reactnative.payments.CreatePaymentParams
import com.mirobex.reactnative.payments.DeviceDataRequest
import com.mirobex.reactnative.payments.ThreeDSecureRequest
import com.mirobex.reactnative.payments.TokenizeCardParams
import com.mirobex.reactnative.payments.TokenizeCvvParams
import com.mirobex.reactnative.payments.VaultCashAppPayRequest
import com.mirobex.reactnative.payments.VaultPaypalRequest
import com.mirobex.reactnative.payments.VaultVenmoRequest

/** What PaymentsModule's definition calls: onCreate and the ten functions JavaScript calls. */
interface IPaymentsModule {
    /**
     * Called from the definition's OnCreate block, where AppContextModule injects the
     * dependencies.
     */
    fun onCreate()

    suspend fun createPayment(params: CreatePaymentParams): Any

    suspend fun getAvailablePaymentSystems(params: AvailablePaymentSystemsParams): Any

    suspend fun tokenizeCreditCard(params: TokenizeCardParams): Any

    suspend fun tokenizeCvv(params: TokenizeCvvParams): Any

    /**
     * Takes the JavaScript-side ThreeDSecureRequest, which toThreeDSecureRequest maps to
     * Braintree's.
     */
    suspend fun createSecureNonce(params: ThreeDSecureRequest): Any

    suspend fun vaultPaypal(params: VaultPaypalRequest): Any

    suspend fun vaultVenmo(params: VaultVenmoRequest): Any

    suspend fun vaultCashAppPay(params: VaultCashAppPayRequest): Any

    suspend fun getDeviceData(params: DeviceDataRequest): Any

    /**
     * The only call without parameters.
     */
    suspend fun supportsRecurringApplePay(): Any
}
