// Stand-in for com.google.android.gms.wallet.TransactionInfo (Play services wallet, an AAR).
package com.google.android.gms.wallet;

public final class TransactionInfo {
    private String totalPrice;
    private String currencyCode;
    private int totalPriceStatus;

    private TransactionInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getTotalPrice() { return totalPrice; }

    public String getCurrencyCode() { return currencyCode; }

    public int getTotalPriceStatus() { return totalPriceStatus; }

    public static final class Builder {
        private final TransactionInfo info = new TransactionInfo();

        private Builder() {
        }

        public Builder setCurrencyCode(String currencyCode) {
            info.currencyCode = currencyCode;
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            info.totalPrice = totalPrice;
            return this;
        }

        public Builder setTotalPriceStatus(int totalPriceStatus) {
            info.totalPriceStatus = totalPriceStatus;
            return this;
        }

        /**
         * Returns whatever was set without checks, where the library's build rejects a missing
         * currency code.
         */
        public TransactionInfo build() {
            return info;
        }
    }
}
