/*
 * Holds a total as text; formatTransactionTotal fills it with two decimals, so 12.5 becomes
 * "12.50".
 */
package payments.model

import kotlin.jvm.JvmInline

@JvmInline
value class TransactionTotal(val amount: String)
