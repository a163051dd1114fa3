// Stand-in for the Stripe SDK's StripeThreeDs2ServiceImpl (under the minified package session): the
// 3-D Secure 2 service for a context, with its logging flag and work context.
package session;

import android.content.Context;
import kotlin.coroutines.CoroutineContext;
import transaction.TransactionConfig;

/**
 * Only holds its arguments; Stripe's implementation also creates transactions.
 */
public final class Session implements TransactionConfig {
    public final Context context;
    public final boolean enableLogging;
    public final CoroutineContext workContext;

    public Session(Context context, boolean enableLogging, CoroutineContext workContext) {
        this.context = context;
        this.enableLogging = enableLogging;
        this.workContext = workContext;
    }
}
