// Stand-in for the Stripe SDK's DefaultReturnUrl (under the minified package config): the URL that
// brings a redirect-based confirmation back to this app, made from its package name.
package config

open class PaymentConfig(packageName: String) {
    val value: String = "stripesdk://payment_return_url/$packageName"
}
