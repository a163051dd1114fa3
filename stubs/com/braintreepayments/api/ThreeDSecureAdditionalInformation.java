// Stand-in for com.braintreepayments.api.ThreeDSecureAdditionalInformation (Braintree SDK, an AAR).
package com.braintreepayments.api;

public class ThreeDSecureAdditionalInformation {
    ThreeDSecurePostalAddress shippingAddress;

    public void setShippingAddress(ThreeDSecurePostalAddress shippingAddress) { this.shippingAddress = shippingAddress; }
}
