// Stand-in for the Stripe SDK's LoggingModule_ProvideLoggerFactory (under the minified package
// coreinjection): the logger for the enable-logging flag its provider gives.
package coreinjection;

import inject.Factory;
import inject.Provider;
import logging.Logger;

public final class LoggingModuleLoggerFactory implements Factory<Logger> {
    private final LoggingModule module;
    private final Provider<Boolean> enableLoggingProvider;

    private LoggingModuleLoggerFactory(LoggingModule module, Provider<Boolean> enableLoggingProvider) {
        this.module = module;
        this.enableLoggingProvider = enableLoggingProvider;
    }

    public static LoggingModuleLoggerFactory create(LoggingModule module, Provider<Boolean> enableLoggingProvider) {
        return new LoggingModuleLoggerFactory(module, enableLoggingProvider);
    }

    @Override
    public Logger get() {
        return module.provideLogger(enableLoggingProvider.get());
    }
}
