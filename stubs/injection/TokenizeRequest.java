// Stand-in for Dagger's dagger.internal.Preconditions under the minified name injection.TokenizeRequest:
// hands on to the real one.
package injection;

public final class TokenizeRequest {
    private TokenizeRequest() {
    }

    public static <T> T checkNotNull(T reference) {
        return dagger.internal.Preconditions.checkNotNull(reference);
    }
}
