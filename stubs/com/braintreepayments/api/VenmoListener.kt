// Stand-in for com.braintreepayments.api.VenmoListener (Braintree SDK, an AAR).
package com.braintreepayments.api

interface VenmoListener {
    fun onVenmoSuccess(venmoAccountNonce: VenmoAccountNonce)

    fun onVenmoFailure(error: Exception)
}
