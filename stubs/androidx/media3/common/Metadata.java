// Stand-in for media3's androidx.media3.common.Metadata (an AAR): an ordered group of metadata
// entries.
package androidx.media3.common;

import java.util.ArrayList;
import java.util.List;

public final class Metadata {

    /** One metadata entry. */
    public interface Entry {
    }

    private final List<Entry> entries;

    /**
     * Media3 also offers a varargs Entry constructor, which this stub lacks.
     */
    public Metadata(List<? extends Entry> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public int length() {
        return entries.size();
    }

    public Entry get(int index) {
        return entries.get(index);
    }
}
