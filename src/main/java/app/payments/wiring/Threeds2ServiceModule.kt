/*
 * Builds a new Threeds2Service on every call from the application, the transaction contract's
 * arguments and the UI coroutine context. Two calls with the same arguments still give separate
 * instances.
 */
package app.payments.wiring

import android.app.Application
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract
import kotlin.coroutines.CoroutineContext
import threeds2service.Threeds2Service

/**
 * A 3-D Secure 2 transaction's challenge starter, for its arguments.
 */
class Threeds2ServiceModule {
    fun provideThreeds2Service(
        application: Application,
        args: Stripe3ds2TransactionContract.Args,
        uiContext: CoroutineContext,
    ): Threeds2Service = Threeds2Service(application, args, uiContext)
}
