// Stand-in for the Stripe SDK's LoggingModule (under the minified package coreinjection).
package coreinjection;

import logging.Logger;

public final class LoggingModule {
    Logger provideLogger(boolean enableLogging) {
        return Logger.getInstance(enableLogging);
    }
}
