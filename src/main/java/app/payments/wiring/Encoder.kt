/*
 * Provides the payment-launcher graph's basic values and builds its analytics requests object. The
 * small providers create or read a value on each call. provideAnalyticsRequests builds a whole
 * component from its nine inputs and keeps only that component's analyticsComponent.
 */
package app.payments.wiring

import analytics.AnalyticsRequests
import android.content.Context
import app.factory.PaymentGateway
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import config.PaymentConfig
import errorreporting.ErrorReporter
import kotlin.coroutines.CoroutineContext

/**
 * The payment-launcher graph's module: whether the app runs as an instant app, its return URL, the
 * error reporter, and the authenticator registry, which is the analytics component's.
 */
class Encoder {
    /**
     * Read from the package manager on every call, not cached here.
     */
    fun provideIsInstantApp(context: Context): Boolean = context.packageManager.isInstantApp

    fun provideConfig(context: Context): PaymentConfig = PaymentGateway.create(context)

    fun provideErrorReporter(): ErrorReporter = ErrorReporter()

    /**
     * Arguments go to createComponent by position in that method's own order, which differs from
     * this one's: the request factory comes second, before enableLogging.
     */
    fun provideAnalyticsRequests(
        context: Context,
        enableLogging: Boolean,
        workContext: CoroutineContext,
        uiContext: CoroutineContext,
        paymentAnalyticsRequestFactory: PaymentAnalyticsRequestFactory,
        publishableKeyProvider: Function0<*>,
        productUsage: Set<*>,
        isInstantApp: Boolean,
        includePaymentSheetNextHandlers: Boolean,
    ): AnalyticsRequests = AnalyticsComponentFactories.create()
        .createComponent(
            context, paymentAnalyticsRequestFactory, enableLogging, workContext, uiContext, publishableKeyProvider,
            productUsage, isInstantApp, includePaymentSheetNextHandlers,
        )
        .analyticsComponent
}
