// Stand-in for Dagger's dagger.internal.InstanceFactory under the minified name inject.InstanceFactory:
// hands out one given instance, refusing null as the real one does.
package inject;

public final class InstanceFactory<T> implements Factory<T> {
    private final dagger.internal.Factory<T> instance;

    private InstanceFactory(dagger.internal.Factory<T> instance) {
        this.instance = instance;
    }

    public static <T> InstanceFactory<T> create(T instance) {
        return new InstanceFactory<>(dagger.internal.InstanceFactory.create(instance));
    }

    @Override
    public T get() {
        return instance.get();
    }
}
