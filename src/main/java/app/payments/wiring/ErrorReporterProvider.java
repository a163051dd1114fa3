/*
 * Exposes the Encoder's ErrorReporter through the Provider interface; get() needs nothing beyond
 * the stored encoder, and a null result from the encoder fails checkNotNullFromProvides.
 */
package app.payments.wiring;

import errorreporting.ErrorReporter;

import inject.Factory;
import inject.Preconditions;

public final class ErrorReporterProvider implements Factory {
    private final Encoder encoder;

    public ErrorReporterProvider(Encoder encoder) {
        this.encoder = encoder;
    }

    public static ErrorReporterProvider create(Encoder encoder) {
        return new ErrorReporterProvider(encoder);
    }

    public static ErrorReporter provideErrorReporter(Encoder encoder) {
        return Preconditions.checkNotNullFromProvides(encoder.provideErrorReporter());
    }

    @Override
    public ErrorReporter get() {
        return provideErrorReporter(encoder);
    }
}
