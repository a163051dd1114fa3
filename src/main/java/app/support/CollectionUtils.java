/*
 * Returns an ArrayList for a collection by handing it to ListConverter.toArrayList, adding no
 * logic of its own.
 */
package app.support;

import java.util.ArrayList;
import java.util.Collection;

public abstract class CollectionUtils {
    public static final ArrayList toArrayList(Collection collection) {
        return ListConverter.toArrayList(collection);
    }
}
