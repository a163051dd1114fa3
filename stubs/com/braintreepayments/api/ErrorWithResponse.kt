// Stand-in for com.braintreepayments.api.ErrorWithResponse (Braintree SDK, served only as an AAR):
// a validation failure (HTTP 422) with the fields the gateway rejected.
package com.braintreepayments.api

/**
 * Field errors are plain strings here; the SDK gives BraintreeError objects.
 */
class ErrorWithResponse(val statusCode: Int, message: String, val fieldErrors: List<String>) :
    BraintreeException(message)
