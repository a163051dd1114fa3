// Stand-in for the Stripe SDK's InitChallengeRepository (under the minified package
// threeds2service): starts a transaction's challenge for its arguments, on its UI context.
package threeds2service;

import android.app.Application;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;
import kotlin.coroutines.CoroutineContext;

public final class Threeds2Service {
    public final Application application;
    public final Stripe3ds2TransactionContract.Args args;
    public final CoroutineContext uiContext;

    public Threeds2Service(Application application, Stripe3ds2TransactionContract.Args args, CoroutineContext uiContext) {
        this.application = application;
        this.args = args;
        this.uiContext = uiContext;
    }
}
