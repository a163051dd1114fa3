/*
 * Pairs a Nonce with an optional ThreeDSecureRequest; the secondary constructor builds that Nonce
 * from a GooglePayCardNonce's nonceString and billing address.
 */
package app.googlepay

import app.payment.nonceString
import com.braintreepayments.api.GooglePayCardNonce
import com.braintreepayments.api.ThreeDSecureRequest
import payments.model.Nonce

data class GooglePayResult(val nonce: Nonce, val threeDSRequest: ThreeDSecureRequest?) {
  constructor(nonce: GooglePayCardNonce, threeDSRequest: ThreeDSecureRequest?): this(
    Nonce(nonce.nonceString, nonce.billingAddress),
    threeDSRequest
  )
}
