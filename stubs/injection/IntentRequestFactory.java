// Stand-in for Dagger's dagger.internal.Provider under the minified name injection.IntentRequestFactory
// (the payment SDK's DI graphs are compiled against Dagger's runtime under renamed packages). It is
// the real Provider type, so the real DoubleCheck and friends accept it.
package injection;

public interface IntentRequestFactory<T> extends dagger.internal.Provider<T> {
}
