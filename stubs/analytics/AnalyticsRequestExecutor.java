// Stand-in for the Stripe SDK's DefaultAnalyticsRequestExecutor (under the minified package analytics):
// sends analytics requests with its logger on its work context.
package analytics;

import kotlin.coroutines.CoroutineContext;
import logging.Logger;

public final class AnalyticsRequestExecutor {
    public final Logger logger;
    public final CoroutineContext workContext;

    public AnalyticsRequestExecutor(Logger logger, CoroutineContext workContext) {
        this.logger = logger;
        this.workContext = workContext;
    }
}
