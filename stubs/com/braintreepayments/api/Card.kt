// Stand-in for com.braintreepayments.api.Card (Braintree SDK, served only as an AAR): the card
// fields a tokenization sends. A card with only a cvv tokenizes the CVV alone.
package com.braintreepayments.api

class Card {
    var number: String? = null
    var expirationMonth: String? = null
    var expirationYear: String? = null
    var cvv: String? = null
    var cardholderName: String? = null
    var streetAddress: String? = null
    var locality: String? = null
    var region: String? = null
    var postalCode: String? = null
    var countryCode: String? = null
}
