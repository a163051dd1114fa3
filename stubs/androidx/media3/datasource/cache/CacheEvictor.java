// Stand-in for media3's androidx.media3.datasource.cache.CacheEvictor (an AAR), with
// onSpanAdded and onSpanRemoved from Cache.Listener.
package androidx.media3.datasource.cache;

import cache.CacheSpan;

/**
 * This interface extends no Cache.Listener, so the span callbacks are declared directly. Media3's
 * CacheEvictor inherits them from Cache.Listener.
 */
public interface CacheEvictor {

    void onCacheInitialized();

    boolean requiresCacheSpanTouches();

    void onStartFile(Cache cache, String key, long position, long length);

    void onSpanAdded(Cache cache, CacheSpan span);

    void onSpanRemoved(Cache cache, CacheSpan span);

    void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan);
}
