// Stand-in for media3's androidx.media3.common.util.Assertions (an AAR).
package androidx.media3.common.util;

public final class Assertions {

    private Assertions() {}

    /** Throws IllegalStateException when expression is false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
