// Stand-in for com.braintreepayments.api.ThreeDSecurePostalAddress (Braintree SDK, an AAR). The
// minified setters: k country code, l extended address, m given name, n locality, p phone number,
// r postal code, t region, v street address, w surname.
package com.braintreepayments.api;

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

    public void k(String value) { countryCodeAlpha2 = value; }

    public void l(String value) { extendedAddress = value; }

    public void m(String value) { givenName = value; }

    public void n(String value) { locality = value; }

    public void p(String value) { phoneNumber = value; }

    public void r(String value) { postalCode = value; }

    public void t(String value) { region = value; }

    public void v(String value) { streetAddress = value; }

    public void w(String value) { surname = value; }
}
