/*
 * Converts between the JavaScript-side payment types and the app's and Braintree's. Payment
 * systems and methods are matched by key in both directions, and Google Pay options and cards are
 * copied field by field. 3-D Secure requests and their addresses are built for Braintree. Every
 * mapper is a stateless extension function, and most optional inputs left null are skipped, so the
 * target keeps its own default.
 */
package app.payments.mappers

import app.payment.PaymentMethod
import com.braintreepayments.api.Card
import com.braintreepayments.api.ThreeDSecureAdditionalInformation
import com.braintreepayments.api.ThreeDSecurePostalAddress
import com.mirobex.features.payments.domain.exceptions.UnsupportedPaymentException
import com.mirobex.reactnative.payments.GooglePayBillingAddressFormat
import com.mirobex.reactnative.payments.PaymentSystem
import com.mirobex.reactnative.payments.ThreeDSecureAddress
import com.mirobex.reactnative.payments.TokenizeCardParams
import payments.model.GooglePayOptions
import payments.model.PriceStatus
import payments.model.formatTransactionTotal
import com.braintreepayments.api.ThreeDSecureRequest as BraintreeThreeDSecureRequest
import com.mirobex.reactnative.payments.GooglePayOptions as JsGooglePayOptions
import com.mirobex.reactnative.payments.ThreeDSecureRequest as JsThreeDSecureRequest

/**
 * The payment method JavaScript names by the same key; systems the app cannot tokenize with
 * (Apple Pay, cash, EBT) are refused.
 */
fun PaymentSystem.toPaymentMethod(): PaymentMethod =
    PaymentMethod.entries.firstOrNull { it.key == key }
        ?: throw UnsupportedPaymentException("Payment system $key is not supported")

/** The payment system JavaScript knows the method as (the same key). */
fun PaymentMethod.toPaymentSystem(): PaymentSystem = PaymentSystem.entries.first { it.key == key }

/** An unset billing-address choice means no address; an unset format leaves Google Pay's default. */
fun JsGooglePayOptions.toGooglePayOptions(): GooglePayOptions = GooglePayOptions(
    isEnabled = billingAddressRequired ?: false,
    priceStatus = when (billingAddressFormat) {
        // The when has no else, so a new format must be mapped here before this compiles.
        GooglePayBillingAddressFormat.Full -> PriceStatus.Full
        GooglePayBillingAddressFormat.Min -> PriceStatus.Min
        null -> null
    },
)

/** The card to tokenize; line1 is the street, adminArea2 the city and adminArea1 the region. */
fun TokenizeCardParams.toCard(): Card = Card().apply {
    // Card fields are copied as given, with no checks here; bad values surface only when the card
    // client tokenizes.
    number = creditCard.number
    cvv = creditCard.cvv
    expirationMonth = creditCard.expirationMonth
    expirationYear = creditCard.expirationYear
    cardholderName = creditCard.cardholderName
    // Without a billing address, every Card address field stays unset.
    creditCard.billingAddress?.let { address ->
        streetAddress = address.line1
        locality = address.adminArea2
        region = address.adminArea1
        postalCode = address.postalCode
        countryCode = address.countryCode
    }
}

/**
 * The Braintree 3-D Secure 2 request for the amount (two decimals), with the buyer's e-mail and
 * addresses where given. The nonce is set when the request is made for it.
 */
fun JsThreeDSecureRequest.toThreeDSecureRequest(): BraintreeThreeDSecureRequest =
    BraintreeThreeDSecureRequest().apply {
        // The raw amount goes through formatTransactionTotal, and only its amount field is sent.
        setAmount(formatTransactionTotal(amount).amount)
        email?.let { setEmail(it) }
        // Always asks for version 2, whatever JavaScript sent.
        setVersionRequested("2")
        // Unlike the other optional inputs, this is set even when absent, passing null.
        setBillingAddress(billingAddress?.toPostalAddress())
        // The additional-information object is created only when a shipping address is present.
        shippingAddress?.let { address ->
            setAdditionalInformation(ThreeDSecureAdditionalInformation().apply { setShippingAddress(address.toPostalAddress()) })
        }
        // Left at Braintree's default unless JavaScript sets it.
        challengeRequested?.let { setChallengeRequested(it) }
    }

/**
 * Sets only the fields JavaScript gave, so missing ones keep the postal address defaults.
 */
private fun ThreeDSecureAddress.toPostalAddress(): ThreeDSecurePostalAddress =
    ThreeDSecurePostalAddress().apply {
        givenName?.let { setGivenName(it) }
        surname?.let { setSurname(it) }
        streetAddress?.let { setStreetAddress(it) }
        extendedAddress?.let { setExtendedAddress(it) }
        locality?.let { setLocality(it) }
        region?.let { setRegion(it) }
        postalCode?.let { setPostalCode(it) }
        countryCodeAlpha2?.let { setCountryCodeAlpha2(it) }
        phoneNumber?.let { setPhoneNumber(it) }
    }
