/*
 * Bridges Forage views and results to the React Native side. The focus helpers act on the first
 * EditText inside a Forage element, and the converters copy SDK data classes into the JS records.
 * toModuleError adds only the balances that are non-null, e.g. just snapBalance when cashBalance
 * is null, and any non-Forage throwable becomes UNKNOWN_ERROR. reject throws the resulting error
 * as a coded exception.
 */
package app.forage.payment2

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.forage.data.BalanceResponse
import app.forage.data.Payment
import app.forage.data.PaymentMethod
import app.forage.data.TokenizedPan
import com.mirobex.features.forage.domain.ForageException
import com.mirobex.features.forage.domain.InsufficientFundsException
import com.mirobex.reactnative.forage.Balance
import com.mirobex.reactnative.forage.CapturePaymentData
import com.mirobex.reactnative.forage.Card
import com.mirobex.reactnative.forage.CreditDebitCard
import com.mirobex.reactnative.forage.ForageAddress
import com.mirobex.reactnative.forage.ForageReceipt
import com.mirobex.reactnative.forage.TokenizeCreditDebitCardResponse
import com.mirobex.reactnative.forage.TokenizeEBTCardResponse
import com.mirobex.reactnative.shared.ModuleError
import java.util.Locale

/** The Forage views' input lookups and the conversions of Forage results and errors for JS. */
internal object ForageHelpers {
    /**
     * Searches depth-first in child order. It returns the view itself if it is an EditText,
     * otherwise the first EditText in any descendant, or null when there is none or the view is
     * not a group.
     */
    fun findInputView(view: View): EditText? =
        view as? EditText ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findInputView(group.getChildAt(it)) }
        }

    fun requestInputFocus(view: View) {
        findInputView(view)?.requestFocus()
    }

    fun clearInputFocus(view: View) {
        val input = findInputView(view) ?: return
        input.clearFocus()
        // Clearing focus does not close the soft keyboard, so the keyboard is also hidden for the
        // input's window.
        input.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(input.windowToken, 0)
    }

    fun toTokenizeResponse(method: PaymentMethod<TokenizedPan>) = TokenizeEBTCardResponse(
        method.ref, method.type, method.balance?.toRecord(),
        method.card?.let { Card(it.last4, it.state, it.cardType, it.created, it.token) }, method.customerId,
    )

    /** Forage's own failures keep their code (and, for insufficient funds, the balances). */
    fun toModuleError(error: Throwable): ModuleError = when (error) {
        is InsufficientFundsException -> ModuleError(
            error.code, error.message,
            listOfNotNull(
                error.errorDetails?.snapBalance?.let { "snapBalance" to it },
                error.errorDetails?.cashBalance?.let { "cashBalance" to it },
            ).toMap(),
        )
        is ForageException -> ModuleError(error.code, error.message)
        else -> ModuleError("UNKNOWN_ERROR", error.message, exception = error as? Exception)
    }
}

private fun app.forage.data.Balance.toRecord() = Balance(snap, nonSnap, updated)

/**
 * The US locale keeps the decimal point a dot whatever the device locale: 12.5f gives "12.50",
 * 3.456f gives "3.46", and null stays null.
 */
private fun money(amount: Float?) = amount?.let { String.format(Locale.US, "%.2f", it) }

/**
 * JS reads the amounts nested under balance, with the SDK's cash field sent as nonSnap.
 */
internal fun BalanceResponse.toMap(): Map<String, Any?> = mapOf("balance" to mapOf("snap" to snap, "nonSnap" to cash))

/**
 * Arguments are positional, so their order must match CapturePaymentData's constructor. The fee
 * and settlement amounts go through money just as amount does.
 */
internal fun Payment.toMap() = CapturePaymentData(
    money(amount)!!, money(platformFee), money(merchantFixedSettlement), money(platformFixedSettlement),
    fundingType, description, paymentMethod,
    deliveryAddress.let { ForageAddress(it.city, it.country, it.line1, it.line2, it.zipcode, it.state) },
    isDelivery, tppLookupId, customerId, externalOrderId, ref, status, created, updated, successDate, refunds,
    receipt?.let {
        ForageReceipt(
            it.refNumber, it.snapAmount, it.ebtCashAmount, it.otherAmount, it.salesTaxApplied,
            it.balance.toRecord(), it.last4, it.message, it.transactionType, it.created,
        )
    },
)

/**
 * Returns Nothing because it always throws, so it can end any branch or expression that needs a
 * value.
 */
internal fun Throwable.reject(): Nothing = throw ForageHelpers.toModuleError(this).toCodedException()

/**
 * Expiry month and year become Doubles for JS, and a missing created date is sent as an empty
 * string.
 */
internal fun paymentMethodResult(method: PaymentMethod<app.forage.data.CreditDebitCard>) = TokenizeCreditDebitCardResponse(
    method.ref, method.type, method.balance?.toRecord(),
    method.card?.let {
        CreditDebitCard(
            it.brand, it.expMonth.toDouble(), it.expYear.toDouble(), it.last4, it.created.orEmpty(), it.isHsaFsa,
            it.pspCustomerId, it.paymentMethodId,
        )
    },
    method.customerId,
)

internal fun tokenizeErrorResult(error: Throwable): ModuleError = ForageHelpers.toModuleError(error)
