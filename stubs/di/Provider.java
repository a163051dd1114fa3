// Stands in for Dagger's javax.inject-style Provider under a minified name.
package di;

public interface Provider<T> {
    T get();
}
