/*
 * Wraps a currency code string; toCurrency builds one from any string without validating the code.
 */
package payments.model

import kotlin.jvm.JvmInline

@JvmInline
value class Currency(val code: String)
