// Stand-in for com.braintreepayments.api.PayPalVaultRequest (Braintree SDK, an AAR): a billing
// agreement (vault) request.
package com.braintreepayments.api

class PayPalVaultRequest : PayPalRequest()
