// Stand-in for Dagger's dagger.internal.Provider under the minified name inject.Provider. It is an
// injection.IntentRequestFactory too, since the graphs hand one where the other is declared.
package inject;

public interface Provider<T> extends injection.IntentRequestFactory<T> {
}
