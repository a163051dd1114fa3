// Stand-in for the Stripe SDK's CoroutineContextModule (under the minified package coreinjection):
// the IO dispatcher as work context, the main dispatcher as UI context.
package coreinjection;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineContextModule {
    CoroutineContext provideWorkContext() {
        return Dispatchers.getIO();
    }

    CoroutineContext provideUiContext() {
        return Dispatchers.getMain();
    }
}
