// Stand-in for Dagger's dagger.internal.Factory under the minified name injection.Factory.
package injection;

public interface Factory<T> extends inject.Factory<T> {
}
