package app.factory

import android.content.Context
import app.gateway.ContextGateway
import config.PaymentConfig

/**
 * Hands out a ContextGateway built around the caller's Context.
 */
public abstract class PaymentGateway {
    public companion object {
        /**
         * Returns a new instance of [PaymentConfig] from a [Context]
         */

        public fun create(
            context: Context
        ): PaymentConfig = ContextGateway(context)
    }
}
