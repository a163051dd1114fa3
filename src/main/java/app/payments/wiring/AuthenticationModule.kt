/*
 * Supplies the payment configuration and two function factories for authenticators. Both factories
 * capture a Lazy and call get() only when the returned function runs, so building them does not
 * force the dependency. The browser function returns a Triple of the host, the resolved dependency
 * and config.value. The relay function returns a Pair of the host and the dependency.
 */
package app.payments.wiring

import android.content.Context
import app.factory.PaymentGateway
import config.PaymentConfig
import injectapi.Lazy

/**
 * The authenticators' module: the return URL and the two starter factories. Each factory takes the
 * host to start from and pairs it with the registry, which it resolves only when called, so the
 * factories can be made while the registry is still being built.
 */
class AuthenticationModule {
    companion object {
        fun providePaymentConfig(context: Context): PaymentConfig = PaymentGateway.create(context)

        /** Browser authentication: host, registry and the URL that brings the browser back. */
        fun provideFunction(dependency: Lazy<*>, config: PaymentConfig): (Any?) -> Any? =
            { host -> Triple(host, dependency.get(), config.value) }

        /** Result relay: host and registry. */
        fun provideErrorFunction(dependency: Lazy<*>): (Any?) -> Any? = { host -> host to dependency.get() }
    }
}
