/*
 * Pairs a nonce string with an optional billing address, which toNonce leaves as null.
 */
package payments.model

import com.braintreepayments.api.PostalAddress

data class Nonce(val value: String, val billingAddress: PostalAddress? = null)
