// Stand-in for media3's androidx.media3.common.util.Assertions under the renamed package util.
package util;

public final class Assertions {

    private Assertions() {}

    /** Throws IllegalStateException when expression is false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
