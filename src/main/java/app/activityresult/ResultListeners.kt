package app.activityresult

import com.stripe.android.payments.paymentlauncher.InternalPaymentResult

/**
 * A request listener for payment-launcher results. Failures arrive as results too, so nothing ever
 * calls onComplete; callers hand a no-op.
 */
@Suppress("UNUSED_PARAMETER")
fun createListener(
    handler: BaseActivityHandler,
    onResult: (InternalPaymentResult) -> Unit,
    onComplete: (Void) -> Unit,
) = BaseActivityHandler.ResultListener(handler) { onResult(it as InternalPaymentResult) }
