/*
 * Small helpers for the payment sheet: a field paired with its view ids, a focus lookup, resource
 * reads through a Context, and a mapping from field errors to PaymentSheetError.
 */
package paymentsheet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.joinforage.forage.android.ecom.ui.element.ForageSheetField
import com.mirobex.reactnative.forage.PaymentSheetError

/** One field of the payment sheet with the ids of its input and of the layout around it. */
data class PaymentRequest(val field: ForageSheetField, val editTextId: Int, val layoutId: Int)

/** The focused view inside the given one, or null when nothing in it has focus. */
fun findFocusedView(view: ViewGroup): View? = view.findFocus()

/**
 * ContextCompat picks the right platform call for the device's API level.
 */
fun getColor(id: Int, context: Context): Int = ContextCompat.getColor(context, id)

/**
 * Returns the dimension converted to whole pixels for the current display density.
 */
fun getDimensionPixelSize(id: Int, context: Context): Int = context.resources.getDimensionPixelSize(id)

/**
 * There is no else branch, so this compiles only while these three cases cover every Error; adding
 * a new value forces a mapping here.
 */
fun ForageSheetField.Error.toPaymentSheetError(): PaymentSheetError = when (this) {
    ForageSheetField.Error.INVALID_CARD_NUMBER -> PaymentSheetError.InvalidCardNumber
    ForageSheetField.Error.INVALID_DATE -> PaymentSheetError.InvalidDate
    ForageSheetField.Error.INCOMPLETE -> PaymentSheetError.Incomplete
}
