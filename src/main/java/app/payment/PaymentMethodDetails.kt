/*
 * Sealed set of inputs for each payment method kind, each carrying collected device data, so a
 * when over it can be exhaustive.
 */
package app.payment

import com.braintreepayments.api.Card
import com.braintreepayments.api.ThreeDSecureRequest
import payments.model.Currency
import payments.model.DeviceData
import payments.model.GooglePayOptions
import payments.model.Merchant
import payments.model.Nonce
import payments.model.TransactionTotal

sealed class PaymentMethodDetails : PaymentMethodParams {
    abstract val deviceData: DeviceData

    data class CreditCard(val card: Card, override val deviceData: DeviceData) : PaymentMethodDetails()
    data class GooglePay(
        val merchantId: Merchant,
        val total: TransactionTotal,
        val currency: Currency,
        val isThreeDSecureAllowed: Boolean,
        override val deviceData: DeviceData,
        val googlePayOptions: GooglePayOptions?
    ) : PaymentMethodDetails()
    /**
     * Pairs an earlier nonce, and the method that produced it, with a Braintree 3-D Secure
     * request.
     */
    data class ThreeDSecure(
        val paymentSystem: PaymentMethod,
        val originalNonce: Nonce,
        val btRequest: ThreeDSecureRequest,
        override val deviceData: DeviceData
    ) : PaymentMethodDetails()
    data class PayPalVault(override val deviceData: DeviceData) : PaymentMethodDetails()
    /**
     * Groups the vaulted and unvaulted Venmo cases so code can match both at once.
     */
    sealed class Venmo : PaymentMethodDetails()
    data class VenmoVault(override val deviceData: DeviceData) : Venmo()
    /**
     * Unlike VenmoVault, it needs the amount and currency.
     */
    data class VenmoUnvaulted(
        val total: TransactionTotal,
        val currency: Currency,
        override val deviceData: DeviceData
    ) : Venmo()
    /**
     * The qualified name tells the model Cvv type apart from this nested class of the same name.
     */
    data class Cvv(val cvv: payments.model.Cvv, override val deviceData: DeviceData) : PaymentMethodDetails()
}
