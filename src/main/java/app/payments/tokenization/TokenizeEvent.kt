/*
 * Gives every tokenization event its payment method alongside the telemetry name and property map
 * it reports.
 */
package app.payments.tokenization

import app.payment.PaymentMethod
import tracking.TelemetryEvent

/**
 * A gp_tokenize_* analytics event about one payment method's tokenization.
 */
interface TokenizeEvent : TelemetryEvent {
    val paymentMethod: PaymentMethod
    override val properties: Map<String, Any>
}
