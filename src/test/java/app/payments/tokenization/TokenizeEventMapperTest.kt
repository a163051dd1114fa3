/*
 * Checks how TokenizeEventMapper turns exceptions into numeric error codes with messages, how it
 * builds failed events from 3D Secure errors, and which payment requests get a reason event at
 * all.
 */
package app.payments.tokenization

import app.payment.PaymentMethodDetails
import app.payment.VaultRequest
import com.braintreepayments.api.Card
import com.braintreepayments.api.ServerException
import com.braintreepayments.api.ThreeDSecureRequest
import com.braintreepayments.api.UserCanceledException
import com.mirobex.features.payments.domain.exceptions.UnsupportedPaymentException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import payments.model.ClientSecret
import payments.model.DeviceData
import payments.model.PublishableKey
import payments.model.toNonce
import threedsecure.ThreeDSecureError
import threedsecure.ThreeDSecureFailure

class TokenizeEventMapperTest {
    private val mapper = TokenizeEventMapper()
    private val deviceData = DeviceData("dd")

    @Test
    fun errorCodesFollowTheFirstMatchingType() {
        // ServerException maps to code 20 with a fixed message even when its own message is null.
        // The other exception types keep their own message.
        assertEquals(20 to "Failed to init braintree", mapper.exceptionToErrorCode(ServerException(null)))
        assertEquals(1 to "User canceled", mapper.exceptionToErrorCode(UserCanceledException("User canceled")))
        assertEquals(3 to "no EBT", mapper.exceptionToErrorCode(UnsupportedPaymentException("no EBT")))
        assertEquals(41 to "bad", mapper.exceptionToErrorCode(IllegalArgumentException("bad")))
        // Both a null exception and a throwable that is not an Exception fall back to 0 with
        // "Unknown error".
        assertEquals(0 to "Unknown error", mapper.exceptionToErrorCode(null))
        assertEquals(0 to "Unknown error", mapper.throwableToErrorCode(OutOfMemoryError("oom")))
    }

    @Test
    fun threeDSecureFailuresAreToldApart() {
        val request = ThreeDSecureRequest().apply { isChallengeRequested = true }
        val details = PaymentMethodDetails.ThreeDSecure(app.payment.PaymentMethod.GooglePay, "n".toNonce(), request, deviceData)

        // A ThreeDSecureError reports the authentication-failed reason and copies the challenge
        // flag from the request.
        val failed = mapper.toFailedEvent(details, ThreeDSecureError(UserCanceledException("User canceled 3DS.")))
        assertEquals("authentication_failed", failed.properties["param_reason"])
        assertEquals(true, failed.properties["param_challenge_requested"])
        // A ThreeDSecureFailure becomes a plain Failed event with code 0, the cause's message and
        // the original request.
        val notPossible = mapper.toFailedEvent(details, ThreeDSecureFailure(IllegalStateException("lookup failed")))
        assertEquals(CardTokenizeEvent.Failed(0, "lookup failed", request), notPossible)
    }

    @Test
    fun reasonEventsExistOnlyForFlowsThatCanBeLeft() {
        val cashApp = VaultRequest.CashAppVault(PublishableKey("pk"), ClientSecret("cs"))
        // Cash App gets UserStarted by default and StoreRedirectStarted when given the store
        // redirect reason.
        assertEquals(LoginTokenizeEvent.UserStarted, mapper.toEventWithReason(cashApp))
        assertEquals(LoginTokenizeEvent.StoreRedirectStarted, mapper.toEventWithReason(cashApp, StartReason.StoreRedirect))
        // Card and CVV details get no reason event, while Venmo gets its canceled event.
        assertNull(mapper.toEventWithReason(PaymentMethodDetails.CreditCard(Card(), deviceData)))
        assertNull(mapper.toEventWithReason(PaymentMethodDetails.Cvv(payments.model.Cvv("123"), deviceData)))
        assertEquals("gp_tokenize_venmo_canceled", mapper.toEventWithReason(PaymentMethodDetails.VenmoVault(deviceData))!!.name)
    }
}
