// Stand-in for BouncyCastle's org.bouncycastle.util.Arrays helpers used by the key classes;
// java.util.Arrays does the work.
package util;

import java.util.Arrays;

public final class ByteArrayUtil
{
    private ByteArrayUtil() {
    }

    public static boolean areEqual( byte[] a, byte[] b ) {
        return Arrays.equals( a, b );
    }

    /** A copy of the array; null stays null. */
    public static byte[] copy( byte[] data ) {
        return data == null ? null : data.clone();
    }

    public static int hashCode( byte[] data ) {
        // Differs from BouncyCastle's Arrays.hashCode values; null gives 0.
        return Arrays.hashCode( data );
    }
}
