// Stand-in for Dagger's dagger.internal.DoubleCheck under the minified name inject.DoubleCheck: the
// real DoubleCheck (one instance per provider, made on first get), seen as an inject.Provider or an
// injectapi.Lazy.
package inject;

public final class DoubleCheck {
    private DoubleCheck() {
    }

    public static <T> Provider<T> provider(Provider<T> delegate) {
        dagger.internal.Provider<T> scoped = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<T>) delegate);
        return scoped::get;
    }

    public static <T> injectapi.Lazy<T> lazy(Provider<T> provider) {
        dagger.Lazy<T> lazy = dagger.internal.DoubleCheck.lazy((dagger.internal.Provider<T>) provider);
        return lazy::get;
    }
}
