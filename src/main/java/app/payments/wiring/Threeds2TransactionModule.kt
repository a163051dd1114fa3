/*
 * A singleton module whose two providers build a fresh object per call. One is a StripeService
 * with no arguments. The other is a Session built from the context, the enabled flag and a
 * coroutine context.
 */
package app.payments.wiring

import android.content.Context
import kotlin.coroutines.CoroutineContext
import service.StripeService
import session.Session

/**
 * The 3-D Secure 2 transaction module: the challenge result processor and the 3-D Secure 2 service.
 */
object Threeds2TransactionModule {
    fun provideService(): StripeService = StripeService()

    fun provideSession(context: Context, enabled: Boolean, coroutineContext: CoroutineContext): Session =
        Session(context, enabled, coroutineContext)
}
