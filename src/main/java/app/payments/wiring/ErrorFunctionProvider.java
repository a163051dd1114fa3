/*
 * Supplies the error-handling Function1 from AuthenticationModule.Companion, handing it its
 * dependency as a Lazy built from dependencyProvider rather than as a resolved value.
 */
package app.payments.wiring;

import inject.DoubleCheck;
import inject.Factory;
import inject.Preconditions;
import inject.Provider;

import injectapi.Lazy;

import kotlin.jvm.functions.Function1;

public final class ErrorFunctionProvider implements Factory {
    private final Provider dependencyProvider;

    public ErrorFunctionProvider(Provider dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    public static ErrorFunctionProvider create(Provider dependencyProvider) {
        return new ErrorFunctionProvider(dependencyProvider);
    }

    public static Function1 provideErrorFunction(Lazy dependency) {
        return Preconditions.checkNotNullFromProvides(AuthenticationModule.Companion.provideErrorFunction(dependency));
    }

    @Override
    public Function1 get() {
        // The Lazy wrapper means get() does not call dependencyProvider.get() itself, so the
        // dependency need not be ready when this runs.
        return provideErrorFunction(DoubleCheck.lazy(dependencyProvider));
    }
}
