// Stand-in for com.braintreepayments.api.ThreeDSecurePostalAddress (Braintree SDK, an AAR): an
// address sent with a 3-D Secure lookup.
package com.braintreepayments.api;

/**
 * Nothing reads these values, so they reach no lookup; the SDK sends them with it.
 */
public class ThreeDSecurePostalAddress {
    String countryCodeAlpha2;
    String extendedAddress;
    String givenName;
    String locality;
    String phoneNumber;
    String postalCode;
    String region;
    String streetAddress;
    String surname;

    public void setCountryCodeAlpha2(String value) { countryCodeAlpha2 = value; }

    public void setExtendedAddress(String value) { extendedAddress = value; }

    public void setGivenName(String value) { givenName = value; }

    public void setLocality(String value) { locality = value; }

    public void setPhoneNumber(String value) { phoneNumber = value; }

    public void setPostalCode(String value) { postalCode = value; }

    public void setRegion(String value) { region = value; }

    public void setStreetAddress(String value) { streetAddress = value; }

    public void setSurname(String value) { surname = value; }
}
