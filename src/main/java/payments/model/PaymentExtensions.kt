package payments.model

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * class extension functions
 */
fun String.toValueHolder(): ValueHolder = ValueHolder(this)
fun String.toCurrency(): Currency = Currency(this)
fun String.toCvv(): Cvv = Cvv(this)
/**
 * A null receiver gives an empty merchant id instead of throwing.
 */
fun String?.toMerchant(): Merchant = Merchant(this.orEmpty())
/**
 * The billing address is left null; use the constructor to attach one.
 */
fun String.toNonce(): Nonce = Nonce(this)

/**
 * Formats a transaction total by rounding it to 2 decimal places while retaining the trailing zeros.
 * */
fun formatTransactionTotal(total: Double): TransactionTotal {
    // Convert Double to BigDecimal to ensure precise handling of rounding.
    val decimalTotal = BigDecimal(total.toString())

    // Round the BigDecimal value to 2 decimal places.
    val roundedTotal = decimalTotal.setScale(2, RoundingMode.HALF_UP)

    // Convert the rounded value to a TransactionTotal, trailing zeros are retained.
    return TransactionTotal(roundedTotal.toPlainString())
}
