// Stand-in for Dagger's dagger.internal.Preconditions under the minified name inject.Preconditions:
// hands on to the real one.
package inject;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        return dagger.internal.Preconditions.checkNotNull(reference);
    }

    public static <T> T checkNotNullFromProvides(T reference) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(reference);
    }
}
