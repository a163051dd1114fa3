/*
 * Describes one cached byte range, ordered so that a sorted collection keeps spans grouped by key
 * and ascending by start position.
 */
package cache;

/**
 * A span of cached bytes of one content key: length bytes from position, last used at
 * lastTouchTimestamp.
 */
public class CacheSpan implements Comparable<CacheSpan> {

    public final String key;
    public final long position;
    public final long length;
    public final long lastTouchTimestamp;

    public CacheSpan(String key, long position, long length, long lastTouchTimestamp) {
        this.key = key;
        this.position = position;
        this.length = length;
        this.lastTouchTimestamp = lastTouchTimestamp;
    }

    // Orders by key, then by position within the key, so only a span of the same key and
    // position compares equal.
    @Override
    public int compareTo(CacheSpan another) {
        if (!key.equals(another.key)) {
            return key.compareTo(another.key);
        }
        // Spans of one key that start at 0 and at 4096 sort with 0 first; length and
        // lastTouchTimestamp play no part in the order.
        return Long.compare(position, another.position);
    }
}
