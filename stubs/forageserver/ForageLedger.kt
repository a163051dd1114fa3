// Stands in for Forage's servers, which the Forage SDK (ForageSDK) and its engine (engine.ForageEngine)
// talk to and which cannot be had here: their records, kept in this process - tokenized payment
// methods with their EBT balances, and merchants' payments. A new EBT card opens with balances read
// from its number (SNAP: the last four digits as dollars and dimes, e.g. ...7890 -> 789.00; cash:
// the four before them the same way). createPayment is what a merchant's backend does before the app
// captures the payment with the customer's PIN. Every call needs a session token and sees only its
// merchant's records; answers are JSON bodies shaped as Forage's, or ForageErrors.
package forageserver

import com.joinforage.forage.android.core.services.ForageConfig
import com.joinforage.forage.android.core.services.forageapi.network.ForageApiResponse
import com.joinforage.forage.android.core.services.forageapi.network.ForageError
import com.joinforage.forage.android.core.services.forageapi.network.ForageErrorDetails
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object ForageLedger {
    private class Method(
        val ref: String,
        val merchantId: String,
        val customerId: String,
        val type: String,
        val last4: String,
        var snap: BigDecimal,
        var cash: BigDecimal,
        var updated: String,
    )

    private class Payment(
        val ref: String,
        val merchantId: String,
        val paymentMethodRef: String,
        val amount: BigDecimal,
        val fundingType: String,
        val description: String,
        val metadata: Map<String, String>,
        val deliveryAddress: Map<String, String?>,
        val isDelivery: Boolean,
        val customerId: String?,
        val externalOrderId: String?,
        val created: String,
        var status: String = "requires_confirmation",
        var updated: String = created,
        var successDate: String? = null,
        var pinCollected: Boolean = false,
        var receipt: JsonObject? = null,
    )

    private val methods = HashMap<String, Method>()
    private val payments = HashMap<String, Payment>()
    private var paymentCount = 0

    /** Records a payment of amount (dollars, e.g. "12.50") from an EBT payment method; returns its ref. */
    @Synchronized
    fun createPayment(
        merchantId: String,
        paymentMethodRef: String,
        amount: String,
        fundingType: String,
        description: String = "",
        deliveryAddress: Map<String, String?> = emptyMap(),
        isDelivery: Boolean = false,
        metadata: Map<String, String> = emptyMap(),
        customerId: String? = null,
        externalOrderId: String? = null,
    ): String {
        val method = methods[paymentMethodRef]
        require(method != null && method.merchantId == merchantId) { "Unknown payment method $paymentMethodRef" }
        require(fundingType == "ebt_snap" || fundingType == "ebt_cash") { "Unknown funding type $fundingType" }
        val ref = hash("payment", merchantId, paymentMethodRef, (++paymentCount).toString())
        payments[ref] = Payment(
            ref, merchantId, paymentMethodRef, money(BigDecimal(amount)), fundingType, description, metadata,
            deliveryAddress, isDelivery, customerId, externalOrderId, now(),
        )
        return ref
    }

    @Synchronized
    internal fun tokenizeEbtCard(config: ForageConfig, pan: String, customerId: String): ForageApiResponse {
        unauthorized(config)?.let { return ForageApiResponse.Failure(it) }
        val ref = hash("ebt", config.merchantId, pan, customerId)
        val created = now()
        val method = methods.getOrPut(ref) {
            Method(
                ref, config.merchantId, customerId, "ebt", pan.takeLast(4),
                dollarsAndDimes(pan.takeLast(4)), dollarsAndDimes(pan.takeLast(8).take(4)), created,
            )
        }
        return ForageApiResponse.Success(buildJsonObject {
            put("ref", method.ref)
            put("type", "ebt")
            put("balance", JsonNull)
            put("card", buildJsonObject {
                put("last_4", method.last4)
                put("created", created)
                put("token", "tok_" + hash("token", pan))
                put("state", JsonNull)
            })
            put("customer_id", customerId)
        }.toString())
    }

    @Synchronized
    internal fun tokenizeCard(
        config: ForageConfig,
        number: String,
        brand: String,
        expMonth: Int,
        expYear: Int,
        customerId: String,
    ): ForageApiResponse {
        unauthorized(config)?.let { return ForageApiResponse.Failure(it) }
        val ref = hash("card", config.merchantId, number, customerId)
        val created = now()
        methods.getOrPut(ref) {
            Method(ref, config.merchantId, customerId, "credit", number.takeLast(4), BigDecimal.ZERO, BigDecimal.ZERO, created)
        }
        return ForageApiResponse.Success(buildJsonObject {
            put("ref", ref)
            put("type", "credit")
            put("card", buildJsonObject {
                put("last_4", number.takeLast(4))
                put("brand", brand)
                put("exp_month", expMonth)
                put("exp_year", expYear)
                // Fixed: every card comes back as HSA/FSA, where Forage's servers report what the
                // card actually is.
                put("is_hsa_fsa", true)
                put("psp_customer_id", "cus_" + hash("customer", config.merchantId, customerId))
                put("payment_method_id", "pm_" + hash("card", number))
                put("created", created)
            })
            put("customer_id", customerId)
        }.toString())
    }

    @Synchronized
    internal fun checkBalance(config: ForageConfig, paymentMethodRef: String): ForageApiResponse {
        unauthorized(config)?.let { return ForageApiResponse.Failure(it) }
        val method = ebtMethod(config, paymentMethodRef) ?: return ForageApiResponse.Failure(notFound("Payment method", paymentMethodRef))
        method.updated = now()
        return ForageApiResponse.Success(buildJsonObject {
            put("snap", method.snap.toPlainString())
            put("cash", method.cash.toPlainString())
        }.toString())
    }

    @Synchronized
    internal fun capture(config: ForageConfig, paymentRef: String): ForageApiResponse {
        unauthorized(config)?.let { return ForageApiResponse.Failure(it) }
        val payment = payments[paymentRef]?.takeIf { it.merchantId == config.merchantId }
            ?: return ForageApiResponse.Failure(notFound("Payment", paymentRef))
        if (payment.status == "succeeded") {
            return ForageApiResponse.Failure(ForageError(400, "invalid_payment_status", "Payment $paymentRef has already been captured"))
        }
        // No PIN reaches this ledger, so a capture never fails on a wrong PIN, while the EBT
        // network behind Forage's servers declines one.
        val method = methods.getValue(payment.paymentMethodRef)
        val snap = payment.fundingType == "ebt_snap"
        val available = if (snap) method.snap else method.cash
        if (available < payment.amount) {
            return ForageApiResponse.Failure(ForageError(
                400, "ebt_error_51", "Received failure response from EBT network: Insufficient funds",
                ForageErrorDetails(method.snap.toPlainString(), method.cash.toPlainString()),
            ))
        }
        if (snap) method.snap = money(method.snap - payment.amount) else method.cash = money(method.cash - payment.amount)
        val time = now()
        method.updated = time
        payment.status = "succeeded"
        payment.updated = time
        payment.successDate = time
        payment.receipt = buildJsonObject {
            put("ref_number", payment.ref)
            put("snap_amount", (if (snap) payment.amount else money(BigDecimal.ZERO)).toPlainString())
            put("ebt_cash_amount", (if (snap) money(BigDecimal.ZERO) else payment.amount).toPlainString())
            // Fixed at zero here; a real receipt reports the amounts of the actual transaction.
            put("other_amount", "0.00")
            put("sales_tax_applied", "0.00")
            put("balance", buildJsonObject {
                put("snap", method.snap.toPlainString())
                put("non_snap", method.cash.toPlainString())
                put("updated", time)
            })
            put("last_4", method.last4)
            put("message", "Approved")
            put("transaction_type", "Purchase")
            put("created", time)
        }
        return ForageApiResponse.Success(paymentJson(payment).toString())
    }

    @Synchronized
    internal fun deferCapture(config: ForageConfig, paymentRef: String): ForageApiResponse {
        unauthorized(config)?.let { return ForageApiResponse.Failure(it) }
        val payment = payments[paymentRef]?.takeIf { it.merchantId == config.merchantId }
            ?: return ForageApiResponse.Failure(notFound("Payment", paymentRef))
        if (payment.status == "succeeded") {
            return ForageApiResponse.Failure(ForageError(400, "invalid_payment_status", "Payment $paymentRef has already been captured"))
        }
        payment.pinCollected = true
        payment.updated = now()
        return ForageApiResponse.Success("")
    }

    /** The ref of the merchant's payment method (of that customer, when one is given), or the error. */
    @Synchronized
    internal fun findPaymentMethod(config: ForageConfig, paymentMethodRef: String?, customerId: String?): Result<String> {
        unauthorized(config)?.let { return Result.failure(IllegalStateException(describe(it))) }
        val method = methods[paymentMethodRef]
            ?.takeIf { it.merchantId == config.merchantId && (customerId == null || it.customerId == customerId) }
            ?: return Result.failure(IllegalStateException(describe(notFound("Payment method", paymentMethodRef))))
        return Result.success(method.ref)
    }

    private fun paymentJson(payment: Payment): JsonObject = buildJsonObject {
        put("amount", payment.amount)
        put("funding_type", payment.fundingType)
        put("description", payment.description)
        put("metadata", buildJsonObject { payment.metadata.forEach { (key, value) -> put(key, value) } })
        put("payment_method", payment.paymentMethodRef)
        put("delivery_address", buildJsonObject {
            for (key in listOf("city", "country", "line1", "line2", "zipcode", "state")) {
                put(key, payment.deliveryAddress[key] ?: if (key.startsWith("line")) null else "")
            }
        })
        put("is_delivery", payment.isDelivery)
        put("customer_id", payment.customerId)
        put("external_order_id", payment.externalOrderId)
        put("ref", payment.ref)
        put("status", payment.status)
        put("created", payment.created)
        put("updated", payment.updated)
        put("success_date", payment.successDate)
        // Always empty, since this ledger records no refunds.
        put("refunds", buildJsonArray {})
        put("receipt", payment.receipt ?: JsonNull)
    }

    private fun ebtMethod(config: ForageConfig, ref: String): Method? =
        methods[ref]?.takeIf { it.merchantId == config.merchantId && it.type == "ebt" }

    /**
     * Any non-blank session token passes, for any merchant id, while Forage's servers authenticate
     * the token itself and reject an unknown or expired one.
     */
    private fun unauthorized(config: ForageConfig): ForageError? =
        if (config.sessionToken.isBlank()) ForageError(401, "missing_token", "Authentication credentials were not provided.") else null

    private fun notFound(what: String, ref: String?) = ForageError(404, "not_found", "$what with ref $ref not found")

    private fun describe(error: ForageError) = "${error.httpStatusCode} ${error.code}: ${error.message}"

    private fun dollarsAndDimes(digits: String): BigDecimal = money(BigDecimal(digits).movePointLeft(1))

    private fun money(value: BigDecimal): BigDecimal = value.setScale(2, RoundingMode.HALF_UP)

    private fun now(): String = OffsetDateTime.now(ZoneOffset.UTC).toString()

    private fun hash(vararg parts: String): String =
        MessageDigest.getInstance("SHA-256").digest(parts.joinToString("|").toByteArray())
            .joinToString("") { "%02x".format(it) }.take(10)
}
