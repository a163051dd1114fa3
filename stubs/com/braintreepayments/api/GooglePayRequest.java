// Stand-in for com.braintreepayments.api.GooglePayRequest (Braintree SDK, an AAR). The minified
// setters: w billing address format, x billing address required, z Google merchant id.
package com.braintreepayments.api;

import com.google.android.gms.wallet.TransactionInfo;

public class GooglePayRequest {
    TransactionInfo transactionInfo;
    String googleMerchantId;
    boolean billingAddressRequired;
    int billingAddressFormat;

    public void setTransactionInfo(TransactionInfo transactionInfo) { this.transactionInfo = transactionInfo; }

    public void w(int billingAddressFormat) { this.billingAddressFormat = billingAddressFormat; }

    public void x(boolean billingAddressRequired) { this.billingAddressRequired = billingAddressRequired; }

    public void z(String googleMerchantId) { this.googleMerchantId = googleMerchantId; }
}
