// Stand-in for com.braintreepayments.api.ThreeDSecureRequest (Braintree SDK, served only as an AAR).
package com.braintreepayments.api;

public class ThreeDSecureRequest {
    private String amount;
    /**
     * Email, version, billing address and additional information are stored but never read; the
     * SDK sends them with the lookup.
     */
    private String email;
    private String nonce;
    private String versionRequested = "2";
    private boolean challengeRequested;
    private ThreeDSecurePostalAddress billingAddress;
    private ThreeDSecureAdditionalInformation additionalInformation;

    public void setAmount(String amount) { this.amount = amount; }

    public void setEmail(String email) { this.email = email; }

    public void setNonce(String nonce) { this.nonce = nonce; }

    public void setVersionRequested(String versionRequested) { this.versionRequested = versionRequested; }

    public void setBillingAddress(ThreeDSecurePostalAddress billingAddress) { this.billingAddress = billingAddress; }

    public void setAdditionalInformation(ThreeDSecureAdditionalInformation additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public void setChallengeRequested(boolean challengeRequested) { this.challengeRequested = challengeRequested; }

    public boolean isChallengeRequested() { return challengeRequested; }

    String getAmount() { return amount; }

    String getNonce() { return nonce; }
}
