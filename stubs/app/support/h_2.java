// Stand-in for androidx.savedstate's SavedStateWriter (served only as an AAR), under the minified
// name the code uses: a value class over a Bundle, whose constructor (a) wraps the bundle in place.
package app.support;

import android.os.Bundle;

public final class h_2 {
    private h_2() {
    }

    public static Bundle a(Bundle source) {
        return source;
    }
}
