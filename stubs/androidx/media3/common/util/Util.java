// Stand-in for media3's androidx.media3.common.util.Util (an AAR).
package androidx.media3.common.util;

public final class Util {

    private Util() {}

    /** Throws t, checked or not, without the caller having to declare it. */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
