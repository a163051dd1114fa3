package app.payment

import com.braintreepayments.api.Card
import com.braintreepayments.api.ThreeDSecureRequest
import payments.model.ClientSecret
import payments.model.Currency
import payments.model.Cvv
import payments.model.DeviceData
import payments.model.GooglePayOptions
import payments.model.Merchant
import payments.model.Nonce
import payments.model.PublishableKey
import payments.model.TransactionTotal
import payments.model.ValueHolder

/**
 * One activity's payments, as the payments module uses them: building a request, then submitting
 * it, listing the available systems, collecting device data and vaulting.
 */
interface Session {
    suspend fun createPaymentMethod(
        paymentMethod: PaymentMethod,
        merchantId: Merchant,
        braintreeClientToken: ValueHolder,
        total: TransactionTotal,
        currencyCode: Currency,
        threeDsRequested: Boolean,
        googlePayOptions: GooglePayOptions?,
    ): PaymentMethodDetails

    suspend fun createPaypalMethod(braintreeClientToken: ValueHolder): PaymentMethodDetails

    suspend fun createCardMethod(braintreeClientToken: ValueHolder, card: Card): PaymentMethodDetails

    suspend fun createThreeDSecureMethod(
        paymentMethodNonce: Nonce,
        braintreeClientToken: ValueHolder,
        paymentMethod: PaymentMethod,
        threeDSecureRequest: ThreeDSecureRequest,
    ): PaymentMethodDetails

    suspend fun tokenizeCvv(braintreeClientToken: ValueHolder, cvv: Cvv): PaymentMethodDetails

    suspend fun createVenmoMethod(braintreeClientToken: ValueHolder): PaymentMethodDetails

    suspend fun deviceData(braintreeClientToken: ValueHolder): DeviceData

    fun createVaultRequest(publishableKey: PublishableKey, setupIntentClientSecret: ClientSecret): VaultRequest

    suspend fun submitPayment(options: PaymentMethodDetails): PaymentResult

    suspend fun getAvailablePaymentSystems(braintreeClientToken: ValueHolder): List<NonceItem>

    suspend fun vault(vaultRequest: VaultRequest): NonceResult
}
