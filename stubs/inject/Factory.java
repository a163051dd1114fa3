// Stand-in for Dagger's dagger.internal.Factory under the minified name inject.Factory.
package inject;

public interface Factory<T> extends Provider<T>, dagger.internal.Factory<T> {
}
