// Stand-in for media3's androidx.media3.common.Metadata under the renamed package mediacore: an
// ordered group of metadata entries.
package mediacore;

import java.util.ArrayList;
import java.util.List;

public final class MetadataGroup {

    /** One metadata entry. */
    public interface Entry {
    }

    private final List<Entry> entries;

    public MetadataGroup(List<? extends Entry> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public int length() {
        return entries.size();
    }

    public Entry get(int index) {
        return entries.get(index);
    }
}
