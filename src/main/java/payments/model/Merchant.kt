/*
 * Wraps a merchant id; toMerchant turns a null string into an empty id rather than failing.
 */
package payments.model

import kotlin.jvm.JvmInline

@JvmInline
value class Merchant(val id: String)
