// Stand-in for com.braintreepayments.api.PostalAddress (Braintree SDK, an AAR). The minified
// getters: a country code, b extended address, c locality, d phone number, e postal code,
// f recipient name, g region, h sorting code, i street address.
package com.braintreepayments.api;

public class PostalAddress {
    private final String countryCodeAlpha2;
    private final String extendedAddress;
    private final String locality;
    private final String phoneNumber;
    private final String postalCode;
    private final String recipientName;
    private final String region;
    private final String sortingCode;
    private final String streetAddress;

    PostalAddress(String recipientName, String phoneNumber, String streetAddress, String extendedAddress,
            String locality, String region, String postalCode, String sortingCode, String countryCodeAlpha2) {
        this.recipientName = recipientName;
        this.phoneNumber = phoneNumber;
        this.streetAddress = streetAddress;
        this.extendedAddress = extendedAddress;
        this.locality = locality;
        this.region = region;
        this.postalCode = postalCode;
        this.sortingCode = sortingCode;
        this.countryCodeAlpha2 = countryCodeAlpha2;
    }

    public String a() { return countryCodeAlpha2; }

    public String b() { return extendedAddress; }

    public String c() { return locality; }

    public String d() { return phoneNumber; }

    public String e() { return postalCode; }

    public String f() { return recipientName; }

    public String g() { return region; }

    public String h() { return sortingCode; }

    public String i() { return streetAddress; }
}
