/*
 * Adapts the Forage SDK's ecom calls to Result values: each suspend method wraps its input element
 * and reference in the matching Params object and calls forageSdk. On Success, most methods decode
 * the JSON body into an app data type using one shared lenient Json instance. Failure responses
 * are converted by ForageErrorMapper, and any other exception except coroutine cancellation
 * becomes UnknownException. Separately, a configuration is kept in a StateFlow that starts at
 * null; updateConfiguration replaces it and getConfigurationFlow exposes it read-only, so
 * collectors see null until the first update and afterwards only the latest value.
 */
package app.forage.payment

import app.forage.data.BalanceResponse
import app.forage.data.CreditDebitCard
import app.forage.data.Payment
import app.forage.data.PaymentMethod
import app.forage.data.TokenizedPan
import com.mirobex.features.forage.domain.UnknownException
import com.joinforage.forage.android.core.services.ForageConfig
import com.joinforage.forage.android.core.services.forageapi.network.ForageApiResponse
import com.joinforage.forage.android.ecom.ui.element.ForagePANEditText
import com.joinforage.forage.android.ecom.ui.element.ForagePINEditText
import com.joinforage.forage.android.ecom.services.CapturePaymentParams
import com.joinforage.forage.android.ecom.services.CheckBalanceParams
import com.joinforage.forage.android.ecom.services.DeferPaymentCaptureParams
import com.joinforage.forage.android.ecom.services.ForageSDK
import com.joinforage.forage.android.ecom.services.TokenizeEBTCardParams
import com.joinforage.forage.android.ecom.services.TokenizePaymentSheetParams
import com.joinforage.forage.android.ecom.ui.element.ForagePaymentSheet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json

/**
 * Implementation of the ForageClient backed by the Forage SDK
 *
 * This implementation:
 * 1. Forwards PIN, PAN and payment sheet operations to the Forage SDK
 * 2. Handles error mapping and JSON parsing
 * 3. Holds the current configuration in a StateFlow
 *
 * @property forageSdk The Forage SDK used for the operations
 * @see ForageClient
 */
internal class ForageRepositoryImpl(
    private val forageSdk: ForageSDK
) : ForageClient {

    /**
     * ignoreUnknownKeys lets a response carry fields the data classes don't declare without
     * failing the decode, but a missing required field still throws and ends up as
     * UnknownException; lazy defers building the instance until the first Success body is decoded.
     */
    private val json by lazy {
        Json { ignoreUnknownKeys = true }
    }

    /**
     * Mutable flow that holds the current configuration
     * Initialized with null to represent uninitialized state
     */
    private val configState = MutableStateFlow<ForageConfig?>(null)

    /**
     * Read-only flow that consumers can observe for configuration changes
     */
    private val configFlow = configState.asStateFlow()

    /**
     * Every outcome comes back as a Result. The Failure branch goes through ForageErrorMapper,
     * and anything else thrown becomes UnknownException, including a body that doesn't decode as
     * Payment; a cancellation is passed on.
     */
    override suspend fun capturePayment(pin: ForagePINEditText, paymentRef: String): Result<Payment> {
        return try {
            when (val response = forageSdk.capturePayment(
                CapturePaymentParams(
                    pin,
                    paymentRef
                )
            )) {
                is ForageApiResponse.Success -> {
                    Result.success(json.decodeFromString<Payment>(response.data))
                }

                is ForageApiResponse.Failure -> {
                    Result.failure(ForageErrorMapper.map(response.error))
                }
            }
        } catch (e: Exception) {
            // CancellationException is a subclass of Exception, so without this rethrow a
            // cancelled coroutine would come back as a failed Result and the cancellation would
            // not reach the caller's scope.
            if (e is CancellationException) throw e
            // The original message is forwarded as is and may be null; the exception's type and
            // stack trace are not kept.
            Result.failure(UnknownException(e.message))
        }
    }

    /**
     * Same flow as capturePayment, with the body decoded as BalanceResponse.
     */
    override suspend fun checkBalance(pin: ForagePINEditText, paymentMethodRef: String): Result<BalanceResponse> {
        return try {
            when (val response = forageSdk.checkBalance(
                CheckBalanceParams(
                    pin,
                    paymentMethodRef
                )
            )) {
                is ForageApiResponse.Success -> {
                    // The try covers this decode as well as the SDK call, so a body that doesn't
                    // fit BalanceResponse turns into UnknownException rather than escaping the
                    // method.
                    Result.success(json.decodeFromString<BalanceResponse>(response.data))
                }

                is ForageApiResponse.Failure -> {
                    Result.failure(ForageErrorMapper.map(response.error))
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Result.failure(UnknownException(e.message))
        }
    }

    /**
     * The lambda ignores the previous value, so this is a plain replace; because StateFlow skips
     * values equal to the current one, setting an identical configuration again does not notify
     * collectors.
     */
    override fun updateConfiguration(configuration: ForageConfig) {
        configState.update { configuration }
    }

    /**
     * Same try, Failure and cancellation handling as capturePayment, but only whether the call
     * succeeded matters to the caller.
     */
    override suspend fun deferPaymentCapture(pin: ForagePINEditText, paymentRef: String): Result<Unit> {
        return try {
            when (val response = forageSdk.deferPaymentCapture(
                DeferPaymentCaptureParams(
                    pin,
                    paymentRef
                )
            )) {
                is ForageApiResponse.Success -> {
                    // response.data is never decoded here, so whatever the body contains cannot
                    // turn a Success into a failure.
                    Result.success(Unit)
                }

                is ForageApiResponse.Failure -> {
                    Result.failure(ForageErrorMapper.map(response.error))
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Result.failure(UnknownException(e.message))
        }
    }

    /**
     * Returns the read-only view, so callers can observe but not set the value; a new collector
     * first receives null if updateConfiguration has not yet run.
     */
    override fun getConfigurationFlow(): Flow<ForageConfig?> = configFlow

    override suspend fun tokenizePaymentSheet(
        paymentSheet: ForagePaymentSheet,
        customerId: String,
    ): Result<PaymentMethod<CreditDebitCard>> {
        return try {
            when (val response = forageSdk.tokenizePaymentSheet(
                TokenizePaymentSheetParams(
                    paymentSheet,
                    customerId
                )
            )) {
                is ForageApiResponse.Success -> {
                    // The reified generic type makes decodeFromString build a serializer for
                    // PaymentMethod with CreditDebitCard as its parameter, so the nested payload
                    // must match CreditDebitCard's fields or the call falls into the catch.
                    Result.success(json.decodeFromString<PaymentMethod<CreditDebitCard>>(response.data))
                }

                is ForageApiResponse.Failure -> {
                    Result.failure(ForageErrorMapper.map(response.error))
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Result.failure(UnknownException(e.message))
        }
    }

    /**
     * The PAN element is sent through the SDK's tokenizeEBTCard call; everything else follows the
     * same pattern as tokenizePaymentSheet.
     */
    override suspend fun tokenizePan(
        pan: ForagePANEditText,
        customerId: String,
    ): Result<PaymentMethod<TokenizedPan>> {
        return try {
            when (val response = forageSdk.tokenizeEBTCard(
                TokenizeEBTCardParams(
                    pan,
                    customerId
                )
            )) {
                is ForageApiResponse.Success -> {
                    // Decoded with TokenizedPan as the type parameter, so a body shaped for a
                    // credit or debit card would fail here and become UnknownException.
                    Result.success(json.decodeFromString<PaymentMethod<TokenizedPan>>(response.data))
                }

                is ForageApiResponse.Failure -> {
                    Result.failure(ForageErrorMapper.map(response.error))
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Result.failure(UnknownException(e.message))
        }
    }
}
