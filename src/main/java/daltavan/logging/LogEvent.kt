/*
 * Serializable log entry whose context holds only strings; the converters here never set the
 * timestamp, so it stays null.
 */
package daltavan.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mirobex.features.logging.daltavan.LogEvent")
data class LogEvent(
    val severity: Severity,
    val tag: String,
    val message: String,
    val context: Map<String, String> = emptyMap(),
    val timestamp: Long? = null,
)
