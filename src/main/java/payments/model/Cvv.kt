/*
 * Wraps a card security code string; toCvv builds one from any string unchanged.
 */
package payments.model

import kotlin.jvm.JvmInline

@JvmInline
value class Cvv(val value: String)
