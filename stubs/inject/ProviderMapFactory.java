// Stand-in for Dagger's dagger.internal.MapProviderFactory under the minified name
// inject.ProviderMapFactory: the real map of keys to providers.
package inject;

import java.util.Map;

public final class ProviderMapFactory<K, V> implements Factory<Map<K, dagger.internal.Provider<V>>> {
    private final dagger.internal.MapProviderFactory<K, V> map;

    private ProviderMapFactory(dagger.internal.MapProviderFactory<K, V> map) {
        this.map = map;
    }

    public static <K, V> Builder<K, V> builder(int size) {
        return new Builder<>(dagger.internal.MapProviderFactory.builder(size));
    }

    @Override
    public Map<K, dagger.internal.Provider<V>> get() {
        return map.get();
    }

    public static final class Builder<K, V> {
        private final dagger.internal.MapProviderFactory.Builder<K, V> builder;

        private Builder(dagger.internal.MapProviderFactory.Builder<K, V> builder) {
            this.builder = builder;
        }

        public Builder<K, V> put(K key, Provider<V> provider) {
            builder.put(key, (dagger.internal.Provider<V>) provider);
            return this;
        }

        public ProviderMapFactory<K, V> build() {
            return new ProviderMapFactory<>(builder.build());
        }
    }
}
