// Stand-in for the Stripe SDK's DefaultDurationProvider_Factory (under the minified package
// analytics): a new duration provider on each get.
package analytics;

import inject.Factory;

public final class DurationProviderFactory implements Factory<DurationProviderFactory.DurationProvider> {
    public static DurationProviderFactory create() {
        return new DurationProviderFactory();
    }

    @Override
    public DurationProvider get() {
        return new DurationProvider();
    }

    public static final class DurationProvider {
    }
}
