/*
 * Keeps the cache's spans in a set ordered by last touch, oldest first, with a running byte total,
 * and has the cache drop the oldest spans until the total plus any space about to be written fits
 * in maxBytes. A touch arrives as onSpanTouched and is handled as removing the old span and adding
 * the new one.
 */
package cache;

import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheEvictor;

import java.util.TreeSet;

/** 
 * 最近最少使用算法清除缓存
 */
public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {

    public final long maxBytes;
    public final TreeSet<CacheSpan> lruSortedCache;
    /**
     * Running total, raised by addSpan and lowered by removeSpan by each span's length.
     */
    public long currentSize;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
        lruSortedCache = new TreeSet<>((cacheSpan0, cacheSpan1) -> compare(cacheSpan0, cacheSpan1));
    }

    // Oldest touched span first; equal touch times fall back to the spans' own ordering.
    public static int compare(CacheSpan cacheSpan0, CacheSpan cacheSpan1) {
        long lastTouchTimestampDelta = cacheSpan0.lastTouchTimestamp - cacheSpan1.lastTouchTimestamp;
        if (lastTouchTimestampDelta == 0) {
            // TreeSet drops an add whose comparison gives 0, so this tie-break decides whether two
            // spans touched at the same time can both be held.
            return cacheSpan0.compareTo(cacheSpan1);
        }
        return cacheSpan0.lastTouchTimestamp < cacheSpan1.lastTouchTimestamp ? -1 : 1;
    }

    @Override
    public void onCacheInitialized() {
        // Do nothing.
    }

    @Override
    public boolean requiresCacheSpanTouches() {
        return true;
    }

    @Override
    public void onSpanRemoved(Cache cache, CacheSpan cacheSpan) {
        removeSpan(cacheSpan);
    }

    @Override
    public void onSpanTouched(Cache cache, CacheSpan oldCacheSpan, CacheSpan newCacheSpan) {
        removeSpan(oldCacheSpan);
        addSpan(cache, newCacheSpan);
    }

    @Override
    public void onSpanAdded(Cache cache, CacheSpan cacheSpan) {
        addSpan(cache, cacheSpan);
    }

    @Override
    public void onStartFile(Cache cache, String key, long position, long length) {
        // -1 marks an unset length.
        if (length != -1L) {
            // E.g. maxBytes 100, currentSize 80, length 30: 110 exceeds 100, so oldest spans go
            // until currentSize is at most 70.
            evictCache(cache, length);
        }
    }

    private void addSpan(Cache cache, CacheSpan span) {
        lruSortedCache.add(span);
        currentSize += span.length;
        evictCache(cache, 0);
    }

    private void removeSpan(CacheSpan cacheSpan) {
        lruSortedCache.remove(cacheSpan);
        currentSize -= cacheSpan.length;
    }

    public final void evictCache(Cache cache, long requiredSpace) {
        while (currentSize + requiredSpace > maxBytes && !lruSortedCache.isEmpty()) {
            // Nothing here removes the span from the set. Each pass relies on cache.removeSpan lowering
            // currentSize or shrinking lruSortedCache, or the loop never ends.
            cache.removeSpan(lruSortedCache.first());
        }
    }

}
