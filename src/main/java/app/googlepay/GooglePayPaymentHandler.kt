/*
 * Runs a Google Pay payment through Braintree and turns the outcome into a PaymentStep. handle
 * casts the details to the GooglePay type, executePayment builds a GooglePayRequest, and
 * fetchNonce opens the payment sheet and suspends until an activity listener receives a nonce or
 * an error. The listener built by createListener forwards client callbacks to dispatchNonce and
 * dispatchError, and register hands it to the client. When GooglePayRequestFactory builds a 3-D
 * Secure request for the card, the result is a FollowUpStep; otherwise it is a NonceStep with the
 * nonce.
 */
package app.googlepay

import androidx.fragment.app.FragmentActivity
import app.handler.BaseActivityHandler
import app.handler.createActivityListener
import logging.AppLogger
import app.payment.NonceItem
import app.payment.PaymentMethod
import app.payment.PaymentMethodDetails
import app.payment.nonceString
import app.payment.provider.NonceProvider
import app.payment.provider.PaymentResultHandler
import app.payment.provider.PaymentStep
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.GooglePayCardNonce
import com.braintreepayments.api.GooglePayClient
import com.braintreepayments.api.GooglePayIsReadyToPayCallback
import com.braintreepayments.api.GooglePayListener
import com.braintreepayments.api.GooglePayRequest
import com.braintreepayments.api.PaymentMethodNonce
import com.braintreepayments.api.PostalAddress
import com.braintreepayments.api.ThreeDSecureAdditionalInformation
import com.braintreepayments.api.ThreeDSecurePostalAddress
import com.braintreepayments.api.ThreeDSecureRequest
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.WalletConstants
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import payments.model.DeviceData

class GooglePayPaymentHandler(
    private val activity: FragmentActivity,
    private val googlePayClient: GooglePayClient
) : BaseActivityHandler(), NonceProvider<PaymentMethodDetails>, PaymentResultHandler {

    constructor(activity: FragmentActivity, braintreeClient: BraintreeClient) : this(
        activity,
        GooglePayClient(activity, braintreeClient)
    )

    /**
     * True for the GooglePay details type and any subclass of it.
     */
    override fun supports(clazz: Class<*>): Boolean = PaymentMethodDetails.GooglePay::class.java.isAssignableFrom(clazz)

    /**
     * The cast throws for any other details type, so callers should check supports first.
     */
    override suspend fun handle(request: PaymentMethodDetails): PaymentStep =
        executePayment(request as PaymentMethodDetails.GooglePay)

    /**
     * The callback's error argument is ignored, so availability rests only on the isReadyToPay
     * flag.
     */
    override suspend fun evaluate(): NonceItem = suspendCoroutine { cont ->
        googlePayClient.isReadyToPay(activity, GooglePayIsReadyToPayCallback { isReadyToPay, _ ->
            cont.resume(NonceItem.Availability(isReadyToPay, PaymentMethod.GooglePay))
        })
    }

    /**
     * A null or a non-GooglePayListener argument fails the cast.
     */
    override fun register(listener: Any?) {
        registerListener(listener as GooglePayListener)
    }

    override fun createListener(): GooglePayListener {
        return object : GooglePayListener {

            override fun onGooglePayFailure(error: Exception) {
                dispatchError(error)
            }

            override fun onGooglePaySuccess(nonce: PaymentMethodNonce) {
                dispatchNonce(nonce)
            }
        }
    }

    fun registerListener(listener: GooglePayListener) {
        googlePayClient.setListener(listener)
    }

    private suspend fun executePayment(request: PaymentMethodDetails.GooglePay): PaymentStep {
        val googlePayRequest = GooglePayRequest().apply {
            setTransactionInfo(buildTransactionInfo(request))
            setGoogleMerchantId(request.merchantId.id)
            // A null googlePayOptions means no billing address is requested.
            setBillingAddressRequired(request.googlePayOptions?.isEnabled ?: false)
            // The format is set only when a priceStatus is present. Full maps to 1 and Min to 0.
            request.googlePayOptions?.priceStatus?.let { setBillingAddressFormat(it.toGooglePayStatus()) }
        }

        val nonceResult = fetchNonce(
            isThreeDSecureAllowed = request.isThreeDSecureAllowed,
            amountValue = request.total.amount,
            googlePayRequest = googlePayRequest
        )

        // followUp is non-null only when fetchNonce produced a 3-D Secure request.
        val followUp = buildThreeDSecureInfo(nonceResult, request.deviceData)
        return if (followUp != null) {
            PaymentStep.FollowUpStep(followUp)
        } else {
            PaymentStep.NonceStep(nonceResult.nonce)
        }
    }

    /**
     * The amount string is passed through unchanged, and the price status is always final.
     */
    fun buildTransactionInfo(request: PaymentMethodDetails.GooglePay): TransactionInfo =
        TransactionInfo.newBuilder()
            .setTotalPrice(request.total.amount)
            .setCurrencyCode(request.currency.code)
            .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
            .build()

    /**
     * callbackFlow adapts the listener callbacks to a suspend call. first() takes one Result and
     * cancels the producer, which runs awaitClose and unregisters the listener on success too.
     * getOrThrow rethrows the failure sent from onFailure.
     */
    private suspend fun fetchNonce(
        isThreeDSecureAllowed: Boolean,
        amountValue: String,
        googlePayRequest: GooglePayRequest
    ): GooglePayResult = callbackFlow {
        // onSuccess assumes the nonce is a GooglePayCardNonce, and any other nonce type throws
        // here.
        val listener = createActivityListener(
            onSuccess = { nonce ->
                val googlePayCardNonce = nonce as GooglePayCardNonce
                val threeDS = GooglePayRequestFactory.createThreeDSecureRequest(
                    googlePayCardNonce,
                    isThreeDSecureAllowed,
                    amountValue
                )
                trySendBlocking(Result.success(GooglePayResult(googlePayCardNonce, threeDS)))
            },
            onFailure = { exception ->
                AppLogger.log(exception)
                trySendBlocking(Result.failure(exception))
                close(exception)
            }
        )
        // The listener is registered before requestPayment so that a result arriving right after
        // the sheet closes is not missed.
        registerActivityListener(listener)
        googlePayClient.requestPayment(activity, googlePayRequest)
        awaitClose { unregisterActivityListener(listener) }
    }.first().getOrThrow()

    private fun buildThreeDSecureInfo(
        result: GooglePayResult,
        deviceData: DeviceData
    ): PaymentMethodDetails.ThreeDSecure? {
        // No 3-D Secure request means no follow-up step.
        val request = result.threeDSRequest ?: return null
        return PaymentMethodDetails.ThreeDSecure(
            paymentSystem = PaymentMethod.GooglePay,
            originalNonce = result.nonce,
            btRequest = request,
            deviceData = deviceData
        )
    }

    private companion object GooglePayRequestFactory {
        fun createThreeDSecureRequest(
            nonce: GooglePayCardNonce,
            isThreeDSecureAllowed: Boolean,
            amountValue: String
        ): ThreeDSecureRequest? = if (!nonce.isNetworkTokenized && isThreeDSecureAllowed) {
            ThreeDSecureRequest().apply {
                setAmount(amountValue)
                setEmail(nonce.email)
                setBillingAddress(nonce.billingAddress.toThreeDSecureAddress())
                setNonce(nonce.nonceString)
                setVersionRequested("2")
                setAdditionalInformation(ThreeDSecureAdditionalInformation().apply {
                    setShippingAddress(nonce.shippingAddress.toThreeDSecureAddress())
                })
            }
        } else {
            null
        }

        /**
         * A null PostalAddress maps to null. The whole recipientName goes into the given name
         * field.
         */
        fun PostalAddress?.toThreeDSecureAddress(): ThreeDSecurePostalAddress? =
            this?.let {
                ThreeDSecurePostalAddress().apply {
                    setGivenName(it.recipientName)
                    setPhoneNumber(it.phoneNumber)
                    setStreetAddress(it.streetAddress)
                    setExtendedAddress(it.extendedAddress)
                    setLocality(it.locality)
                    setRegion(it.region)
                    setPostalCode(it.postalCode)
                    setCountryCodeAlpha2(it.countryCodeAlpha2)
                }
            }
    }

}
