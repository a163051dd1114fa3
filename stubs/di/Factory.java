// Stands in for Dagger's dagger.internal.Factory under a minified name.
package di;

public interface Factory<T> extends Provider<T> {
}
