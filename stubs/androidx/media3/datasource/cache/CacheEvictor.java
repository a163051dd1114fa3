// Stand-in for media3's androidx.media3.datasource.cache.CacheEvictor (minified build): b is
// onSpanAdded and e is onSpanRemoved (from Cache.Listener).
package androidx.media3.datasource.cache;

import cache.CacheSpan;

public interface CacheEvictor {

    void onCacheInitialized();

    boolean requiresCacheSpanTouches();

    void onStartFile(Cache cache, String key, long position, long length);

    void b(Cache cache, CacheSpan span);

    void e(Cache cache, CacheSpan span);

    void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan);
}
