// Stand-in for com.braintreepayments.api.PostalAddress (Braintree SDK, an AAR): an address as the
// payer gave it.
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

    /**
     * Package-private and without setters, so apps cannot build or edit one; the SDK's
     * PostalAddress has a public constructor and setters.
     */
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

    public String getCountryCodeAlpha2() { return countryCodeAlpha2; }

    public String getExtendedAddress() { return extendedAddress; }

    public String getLocality() { return locality; }

    public String getPhoneNumber() { return phoneNumber; }

    public String getPostalCode() { return postalCode; }

    public String getRecipientName() { return recipientName; }

    public String getRegion() { return region; }

    public String getSortingCode() { return sortingCode; }

    public String getStreetAddress() { return streetAddress; }
}
