// Stand-in for media3's androidx.media3.datasource.cache.Cache (an AAR): removeSpan.
package androidx.media3.datasource.cache;

import cache.CacheSpan;

public interface Cache {

    /** Removes the span from the cache; the cache then reports the removal to its evictor. */
    void removeSpan(CacheSpan span);
}
