// Stand-in for a kotlin-stdlib collections facade under the minified name the code uses; it hands
// on to the real kotlin.collections.CollectionsKt.
package kotlin.collections;

import java.util.List;

public final class v {
    private v() {
    }

    /** listOf(vararg elements). */
    @SafeVarargs
    public static <T> List<T> p(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
