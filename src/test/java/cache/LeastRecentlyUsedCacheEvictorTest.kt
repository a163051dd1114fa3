/*
 * Checks that the evictor orders spans by last-use time, removes the oldest through the cache when
 * room is needed, and keeps a running byte total. RemovingCache records each removal and reports
 * it back through onSpanRemoved, so the evictor's list and size shrink only through that callback,
 * which every size assertion depends on.
 */
package cache

import androidx.media3.datasource.cache.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LeastRecentlyUsedCacheEvictorTest {

    /** A cache that, like the real one, reports each removal back to its evictor. */
    private class RemovingCache(private val evictor: LeastRecentlyUsedCacheEvictor) : Cache {
        val removed = mutableListOf<CacheSpan>()

        override fun removeSpan(span: CacheSpan) {
            removed += span
            evictor.onSpanRemoved(this, span)
        }
    }

    @Test
    fun evictsLeastRecentlyUsedSpans() {
        val evictor = LeastRecentlyUsedCacheEvictor(100)
        val cache = RemovingCache(evictor)
        val a = CacheSpan("a", 0, 40, 1)
        val b = CacheSpan("b", 0, 40, 2)
        evictor.onSpanAdded(cache, a)
        evictor.onSpanAdded(cache, b)
        // Touching a makes b the least recently used one.
        val aTouched = CacheSpan("a", 0, 40, 3)
        evictor.onSpanTouched(cache, a, aTouched)
        val c = CacheSpan("c", 0, 40, 4)
        // Adding c brings the total to 120, over the limit of 100, so b alone is removed and the
        // total falls back to 80.
        evictor.onSpanAdded(cache, c)

        assertEquals(listOf(b), cache.removed)
        assertEquals(listOf(aTouched, c), evictor.lruSortedCache.toList())
        assertEquals(80L, evictor.currentSize)
    }

    @Test
    fun startFileMakesRoomForKnownLengthsOnly() {
        val evictor = LeastRecentlyUsedCacheEvictor(100)
        val cache = RemovingCache(evictor)
        val spans = (1..4).map { CacheSpan("k", it * 100L, 20, it.toLong()) }
        spans.forEach { evictor.onSpanAdded(cache, it) }

        // A length of -1 marks an unknown length, and nothing is removed for it.
        evictor.onStartFile(cache, "n", 0, -1)
        assertTrue(cache.removed.isEmpty())

        // 80 + 50 > 100: the two oldest go, leaving 40.
        evictor.onStartFile(cache, "n", 0, 50)
        // Removing the first span leaves 60 + 50 = 110, still over 100, so the second also goes;
        // 40 + 50 = 90 then fits.
        assertEquals(spans.take(2), cache.removed)
        assertEquals(40L, evictor.currentSize)

        // More than maxBytes alone: everything goes and the loop still ends.
        evictor.onStartFile(cache, "n", 0, 500)
        // removed keeps every span in removal order, so the earlier two plus the last two make up
        // the full list.
        assertEquals(spans, cache.removed)
        assertEquals(0L, evictor.currentSize)
    }

    @Test
    fun orderingSurvivesFarApartTimesAndKeepsDistinctSpansWithEqualTimes() {
        val evictor = LeastRecentlyUsedCacheEvictor(1_000)
        val cache = RemovingCache(evictor)
        // The expected order needs a comparison of times that cannot overflow, since subtracting
        // these two extreme times would.
        val newest = CacheSpan("a", 0, 1, Long.MAX_VALUE)
        val oldest = CacheSpan("b", 0, 1, Long.MIN_VALUE + 2)
        val sameTimeLater = CacheSpan("c", 10, 1, 5)
        // The two c spans tie on time 5 and differ only in position, so both must stay, with
        // position 0 before 10.
        val sameTimeEarlier = CacheSpan("c", 0, 1, 5)
        listOf(newest, oldest, sameTimeLater, sameTimeEarlier).forEach { evictor.onSpanAdded(cache, it) }

        assertEquals(listOf(oldest, sameTimeEarlier, sameTimeLater, newest), evictor.lruSortedCache.toList())
        assertEquals(4L, evictor.currentSize)
    }
}
