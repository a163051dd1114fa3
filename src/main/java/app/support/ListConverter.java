/*
 * Copies a raw collection into a fresh ArrayList, so later changes to either one leave the other
 * alone.
 */
package app.support;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ListConverter {
    /**
     * A new ArrayList holding the collection's elements in its iteration order.
     */
    public static final ArrayList toArrayList(Collection collection) {
        return new ArrayList(collection);
    }
}
