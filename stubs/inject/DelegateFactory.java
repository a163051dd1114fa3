// Stand-in for Dagger's dagger.internal.DelegateFactory under the minified name inject.DelegateFactory:
// the real one, which breaks a dependency cycle by binding its target after creation.
package inject;

public final class DelegateFactory<T> implements Factory<T> {
    private final dagger.internal.DelegateFactory<T> delegate = new dagger.internal.DelegateFactory<>();

    @Override
    public T get() {
        return delegate.get();
    }

    public static <T> void setDelegate(Provider<T> delegateFactory, Provider<T> delegate) {
        ((DelegateFactory<T>) delegateFactory).delegate.setDelegatedProvider((dagger.internal.Provider<T>) delegate);
    }
}
