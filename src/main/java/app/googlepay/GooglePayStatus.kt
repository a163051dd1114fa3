/*
 * Maps a PriceStatus to the integer code that the payment handler passes to
 * setBillingAddressFormat.
 */
package app.googlepay

import payments.model.PriceStatus

fun PriceStatus.toGooglePayStatus(): Int = when (this) {
    PriceStatus.Full -> 1
    PriceStatus.Min -> 0

}
