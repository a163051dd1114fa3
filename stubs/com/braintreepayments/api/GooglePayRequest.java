// Stand-in for com.braintreepayments.api.GooglePayRequest (Braintree SDK, an AAR).
package com.braintreepayments.api;

import com.google.android.gms.wallet.TransactionInfo;

public class GooglePayRequest {
    TransactionInfo transactionInfo;
    String googleMerchantId;
    boolean billingAddressRequired;
    int billingAddressFormat;

    public void setTransactionInfo(TransactionInfo transactionInfo) { this.transactionInfo = transactionInfo; }

    public void setBillingAddressFormat(int billingAddressFormat) { this.billingAddressFormat = billingAddressFormat; }

    public void setBillingAddressRequired(boolean billingAddressRequired) { this.billingAddressRequired = billingAddressRequired; }

    public void setGoogleMerchantId(String googleMerchantId) { this.googleMerchantId = googleMerchantId; }
}
