// Stand-in for BouncyCastle's Strings.toUpperCase as used for key algorithm names.
package util;

import java.util.Locale;

public final class AlgorithmNames
{
    private AlgorithmNames() {
    }

    /** The algorithm name in upper case, whatever the default locale. */
    public static String normalize( String name ) {
        // Unlike BouncyCastle's Strings.toUpperCase, this also upper-cases letters outside a to z.
        return name.toUpperCase( Locale.ROOT );
    }
}
