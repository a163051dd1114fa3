/*
 * Returns whatever PaymentAuthConfig.get() gives, adding no settings of its own.
 */
package app.payments.wiring

import com.stripe.android.PaymentAuthConfig

/**
 * The 3-D Secure 2 authenticator's configuration: the default one.
 */
object PaymentAuthConfigModule {
    fun providePaymentAuthConfig(): PaymentAuthConfig = PaymentAuthConfig.get()
}
