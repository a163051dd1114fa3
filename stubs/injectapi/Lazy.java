// Stand-in for Dagger's dagger.Lazy under the minified name injectapi.Lazy.
package injectapi;

public interface Lazy<T> extends dagger.Lazy<T> {
}
