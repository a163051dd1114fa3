/*
 * Bridges payment requests from React Native into a payments Session and returns each outcome as
 * an Either. Every suspend flow first gets a Session bound to the current activity. It converts
 * the bridge parameters into domain values with mapper extensions, has the Session build an
 * options or request object, and then passes that object back to the same Session through
 * submitPayment or vault. The result's fields are copied into a response type. Any Exception
 * thrown along the way becomes ModuleError.
 */
package app.payments

import android.app.Activity
import app.errors.ErrorMapper
import app.payment.NonceItem
import app.payment.PaymentMethod
import app.payment.PaymentsManagerProvider
import app.payment.Session
import app.payments.mappers.toCard
import app.payments.mappers.toGooglePayOptions
import app.payments.mappers.toPaymentMethod
import app.payments.mappers.toPaymentSystem
import app.payments.mappers.toThreeDSecureRequest
import com.facebook.react.bridge.ReactContext
import com.mirobex.reactnative.payments.AvailablePaymentSystemsParams
import com.mirobex.reactnative.payments.AvailablePaymentTypes
import com.mirobex.reactnative.payments.CreatePaymentParams
import com.mirobex.reactnative.payments.DeviceDataRequest
import com.mirobex.reactnative.payments.DeviceDataResponse
import com.mirobex.reactnative.payments.PaymentResponse
import com.mirobex.reactnative.payments.PaymentSystem
import com.mirobex.reactnative.payments.ThreeDSecureRequest
import com.mirobex.reactnative.payments.TokenizeCardParams
import com.mirobex.reactnative.payments.TokenizeCardResponse
import com.mirobex.reactnative.payments.TokenizeCvvParams
import com.mirobex.reactnative.payments.TokenizeCvvResponse
import com.mirobex.reactnative.payments.VaultCashAppPayRequest
import com.mirobex.reactnative.payments.VaultCashAppPayResponse
import com.mirobex.reactnative.payments.VaultPaypalRequest
import com.mirobex.reactnative.payments.VaultPaypalResponse
import com.mirobex.reactnative.payments.VaultVenmoRequest
import com.mirobex.reactnative.payments.VaultVenmoResponse
import com.mirobex.reactnative.shared.ModuleError
import javax.inject.Inject
import modulecall.Either
import payments.model.ClientSecret
import payments.model.PublishableKey
import payments.model.formatTransactionTotal
import payments.model.toCurrency
import payments.model.toCvv
import payments.model.toMerchant
import payments.model.toNonce
import payments.model.toValueHolder

/**
 * Each flow re-reads the injected provider and the current activity when it is called, so the
 * module keeps no per-payment state between calls; only errorMapper and the provider persist.
 */
class PaymentsModule(reactContext: ReactContext) : AppContextModule(reactContext) {

    /**
     * One mapper per module instance. createModuleError delegates to it, and every catch block in
     * this class goes through createModuleError.
     */
    private val errorMapper = ErrorMapper()

    /**
     * lateinit means reading this before injection throws. That read happens inside
     * getPaymentsClient, within each flow's try block, so it comes back as an error result instead
     * of crashing.
     */
    @Inject
    lateinit var paymentsManagerProvider: PaymentsManagerProvider

    /**
     * requireNotNull throws IllegalArgumentException when no activity is attached. The catch
     * blocks turn that into ModuleError like any other failure.
     */
    private val activity: Activity
        get() = requireNotNull(currentActivity)

    override fun onCatalystInstanceDestroy() {
        // Hands this module to requiredAppContext.release when the React instance is torn down.
        requiredAppContext.release(this)
    }

    /**
     * Returns false unconditionally, without creating a Session.
     */
    override suspend fun supportsRecurringApplePay(): Boolean {
        return false
    }

    override fun createModuleError(exception: Exception): ModuleError {
        return errorMapper.map(exception)
    }

    /**
     * Two steps on the same Session: createPaymentMethod builds the options, then submitPayment
     * runs them. The incoming paymentSystem is echoed back unchanged in the response.
     */
    override suspend fun createPayment(params: CreatePaymentParams): Either<PaymentResponse, ModuleError> {
        return try {
            val paymentsClient = getPaymentsClient()

            val paymentMethod = params.paymentSystem.toPaymentMethod()

            // Only the googlePay branch of paymentInfo.options is converted. If options or
            // googlePay is null, null is passed, so the Session receives no extra options.
            val purchaseOptions = paymentsClient.createPaymentMethod(
                paymentMethod = paymentMethod,
                merchantId = params.merchantId.toMerchant(),
                braintreeClientToken = params.braintreeClientToken.toValueHolder(),
                total = formatTransactionTotal(params.paymentInfo.total),
                currencyCode = params.paymentInfo.currency.toCurrency(),
                threeDsRequested = params.threeDSecureEnabled,
                googlePayOptions = params.paymentInfo.options?.googlePay?.toGooglePayOptions()
            )

            val purchaseResult = paymentsClient.submitPayment(purchaseOptions)

            // billingPostalCode is null whenever the result's details carry no billing address.
            Either.success(
                PaymentResponse(
                    paymentSystem = params.paymentSystem,
                    paymentMethodNonce = purchaseResult.details.value,
                    deviceData = purchaseResult.deviceData.value,
                    billingPostalCode = purchaseResult.details.billingAddress?.postalCode
                )
            )
        } catch (error: Exception) {
            Either.error(createModuleError(error))
        }
    }

    override suspend fun vaultPaypal(params: VaultPaypalRequest): Either<VaultPaypalResponse, ModuleError> {
        return try {
            val paymentsClient = getPaymentsClient()

            // Only the client token is needed here; there is no amount, currency or merchant,
            // unlike createPayment.
            val createPaymentOptions = paymentsClient.createPaypalMethod(
                braintreeClientToken = params.braintreeClientToken.toValueHolder()
            )

            val purchaseResult = paymentsClient.submitPayment(createPaymentOptions)

            Either.success(
                VaultPaypalResponse(
                    paymentMethodNonce = purchaseResult.details.value,
                    deviceData = purchaseResult.deviceData.value
                )
            )
        } catch (error: Exception) {
            Either.error(createModuleError(error))
        }
    }

    override suspend fun getAvailablePaymentSystems(params: AvailablePaymentSystemsParams): Either<List<AvailablePaymentTypes>, ModuleError> {
        return try {
            val paymentsClient = getPaymentsClient()

            // Each NonceItem is converted with toAvailablePaymentType below. If any item's
            // method() is null, the !! throws inside this try and the whole call returns an error
            // rather than a partial list.
            val availableNonceTypes = paymentsClient.getAvailablePaymentSystems(
                braintreeClientToken = params.braintreeClientToken.toValueHolder()
            ).map { it.toAvailablePaymentType() }

            Either.success(availableNonceTypes)
        } catch (error: Exception) {
            Either.error(createModuleError(error))
        }
    }

    override suspend fun tokenizeCreditCard(params: TokenizeCardParams): Either<TokenizeCardResponse, ModuleError> {
        return try {
            val paymentsClient = getPaymentsClient()

            // toCard builds the card from the whole params object, not just one field.
            val createPaymentOptions = paymentsClient.createCardMethod(
                braintreeClientToken = params.braintreeClientToken.toValueHolder(),
                card = params.toCard()
            )

            val purchaseResult = paymentsClient.submitPayment(createPaymentOptions)

            Either.success(
                TokenizeCardResponse(
                    paymentMethodNonce = purchaseResult.details.value,
                    deviceData = purchaseResult.deviceData.value
                )
            )
        } catch (error: Exception) {
            Either.error(createModuleError(error))
        }
    }

    override suspend fun createSecureNonce(params: ThreeDSecureRequest): Either<PaymentResponse, ModuleError> {
        return try {
            val paymentsClient = getPaymentsClient()

            // The method is fixed to CreditCard whatever kind of nonce is passed in. The response
            // below likewise reports PaymentSystem.CreditCard.
            val purchaseOptions = paymentsClient.createThreeDSecureMethod(
                paymentMethodNonce = params.paymentMethodNonce.toNonce(),
                braintreeClientToken = params.braintreeClientToken.toValueHolder(),
                paymentMethod = PaymentMethod.CreditCard,
                threeDSecureRequest = params.toThreeDSecureRequest()
            )

            val purchaseResult = paymentsClient.submitPayment(purchaseOptions)

            Either.success(
                PaymentResponse(
                    paymentSystem = PaymentSystem.CreditCard,
                    paymentMethodNonce = purchaseResult.details.value,
                    deviceData = purchaseResult.deviceData.value,
                    billingPostalCode = purchaseResult.details.billingAddress?.postalCode
                )
            )
        } catch (error: Exception) {
            Either.error(createModuleError(error))
        }
    }

    override suspend fun getDeviceData(params: DeviceDataRequest): Either<DeviceDataResponse, ModuleError> {
        return try {
            val paymentsClient = getPaymentsClient()

            // Unlike the other flows there is no submitPayment step. deviceData returns the value
            // directly, and its value field is the response.
            val deviceData = paymentsClient.deviceData(
                braintreeClientToken = params.braintreeClientToken.toValueHolder()
            )

            Either.success(DeviceDataResponse(deviceData = deviceData.value))
        } catch (error: Exception) {
            Either.error(createModuleError(error))
        }
    }

    override suspend fun tokenizeCvv(params: TokenizeCvvParams): Either<TokenizeCvvResponse, ModuleError> {
        return try {
            val paymentsClient = getPaymentsClient()

            // tokenizeCvv only builds options; the cvv is sent when they go through submitPayment
            // next. The response names the result nonce rather than paymentMethodNonce.
            val cvvOptions = paymentsClient.tokenizeCvv(
                braintreeClientToken = params.braintreeClientToken.toValueHolder(),
                cvv = params.cvv.toCvv()
            )

            val cvvResult = paymentsClient.submitPayment(cvvOptions)

            Either.success(
                TokenizeCvvResponse(
                    nonce = cvvResult.details.value,
                    deviceData = cvvResult.deviceData.value
                )
            )
        } catch (error: Exception) {
            Either.error(createModuleError(error))
        }
    }

    override suspend fun vaultVenmo(params: VaultVenmoRequest): Either<VaultVenmoResponse, ModuleError> {
        return try {
            val paymentsClient = getPaymentsClient()

            // Same shape as vaultPaypal: an options object from the client token, then
            // submitPayment, returning nonce and device data.
            val venmoOptions = paymentsClient.createVenmoMethod(
                braintreeClientToken = params.braintreeClientToken.toValueHolder()
            )

            val venmoResult = paymentsClient.submitPayment(venmoOptions)

            Either.success(
                VaultVenmoResponse(
                    paymentMethodNonce = venmoResult.details.value,
                    deviceData = venmoResult.deviceData.value
                )
            )
        } catch (error: Exception) {
            Either.error(createModuleError(error))
        }
    }

    /**
     * Unlike the other flows, this takes a publishable key and a setup-intent client secret rather
     * than a client token. It goes through vault instead of submitPayment, so the response carries
     * the confirmed SetupIntent's id and no device data; a SetupIntent holds no billing address.
     */
    override suspend fun vaultCashAppPay(params: VaultCashAppPayRequest): Either<VaultCashAppPayResponse, ModuleError> {
        return try {
            val paymentsClient = getPaymentsClient()

            val vaultRequest = paymentsClient.createVaultRequest(
                publishableKey = PublishableKey(params.publishableKey),
                setupIntentClientSecret = ClientSecret(params.setupIntentClientSecret)
            )

            val nonceResult = paymentsClient.vault(vaultRequest)

            Either.success(
                VaultCashAppPayResponse(
                    paymentMethodNonce = nonceResult.details.id,
                    billingAddress = null
                )
            )
        } catch (error: Exception) {
            Either.error(createModuleError(error))
        }
    }

    /**
     * Every flow calls this as the first statement inside its try. A missing activity or
     * uninjected provider therefore surfaces as ModuleError. Each call asks the provider again,
     * passing whatever activity is current at that moment.
     */
    fun getPaymentsClient(): Session {
        return paymentsManagerProvider.create(activity = activity)
    }

    /**
     * Both branches take id and paymentSystem from method() and hasCardSetup from isValid. Only
     * AvailableNonce reports hasAppInstalled, via isEnabled(); a StandardNonce always yields null
     * there. Either branch throws NullPointerException if method() returns null.
     */
    fun NonceItem.toAvailablePaymentType(): AvailablePaymentTypes {
        return when (this) {
            is NonceItem.StandardNonce -> AvailablePaymentTypes(
                id = method()!!.key,
                paymentSystem = method()!!.toPaymentSystem(),
                hasCardSetup = isValid,
                hasAppInstalled = null
            )
            is NonceItem.AvailableNonce -> AvailablePaymentTypes(
                id = method()!!.key,
                paymentSystem = method()!!.toPaymentSystem(),
                hasCardSetup = isValid,
                hasAppInstalled = isEnabled()
            )
        }
    }
}
