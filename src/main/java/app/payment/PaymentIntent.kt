/*
 * Pairs an intent id with a live-mode flag and prints it in a short Intent(...) form.
 */
package app.payment

data class PaymentIntent(val id: String, val isLiveMode: Boolean) {
    override fun toString(): String = "Intent(id=$id, isLiveMode=$isLiveMode)"
}
