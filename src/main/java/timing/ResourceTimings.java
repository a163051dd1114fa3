/*
 * Converts a loosely typed map of network phase timings into a TimingBreakdown. parseTimings looks
 * up each of the five phase keys, and parseTiming turns a phase's nested map into a TimingEntry
 * only when both startTime and duration are numbers. buildTimings then fills the breakdown, using
 * 0 for any absent phase. Keys outside timingKeys are ignored.
 */
package timing;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

import metrics.TimingBreakdown;

public abstract class ResourceTimings {
    /**
     * Sets the lookup order for parseTimings and the key order of its intermediate maps;
     * buildTimings reads by name, so reordering does not change the breakdown.
     */
    public static final List<String> timingKeys = CollectionsKt.listOf(new String[]{"firstByte", "download", "ssl", "connect", "dns"});
    public static final TimingBreakdown buildTimings(Map<String, ? extends TimingEntry> timings) {
        // A phase missing from timings gives start 0 and duration 0, so it looks the same as a
        // phase that started at 0 and lasted 0. For example, a map with only dns {startTime 10,
        // duration 5} gives dns 10 and 5 and zeros everywhere else.
        TimingEntry firstByteForStart = timings.get("firstByte");
        long sslDuration = 0;
        long firstByteStart = firstByteForStart != null ? firstByteForStart.getStartTime() : 0;
        TimingEntry firstByteForDuration = timings.get("firstByte");
        long firstByteDuration = firstByteForDuration != null ? firstByteForDuration.getDuration() : 0;
        TimingEntry downloadForStart = timings.get("download");
        long downloadStart = downloadForStart != null ? downloadForStart.getStartTime() : 0;
        TimingEntry downloadForDuration = timings.get("download");
        long downloadDuration = downloadForDuration != null ? downloadForDuration.getDuration() : 0;
        TimingEntry dnsForStart = timings.get("dns");
        long dnsStart = dnsForStart != null ? dnsForStart.getStartTime() : 0;
        TimingEntry dnsForDuration = timings.get("dns");
        long dnsDuration = dnsForDuration != null ? dnsForDuration.getDuration() : 0;
        TimingEntry connectForStart = timings.get("connect");
        long connectStart = connectForStart != null ? connectForStart.getStartTime() : 0;
        TimingEntry connectForDuration = timings.get("connect");
        long connectDuration = connectForDuration != null ? connectForDuration.getDuration() : 0;
        TimingEntry sslForStart = timings.get("ssl");
        long sslStart = sslForStart != null ? sslForStart.getStartTime() : 0;
        TimingEntry sslForDuration = timings.get("ssl");
        if (sslForDuration != null) {
            sslDuration = sslForDuration.getDuration();
        }
        // Arguments go in dns, connect, ssl, firstByte, download order, each as start then
        // duration, which differs from the timingKeys order.
        return new TimingBreakdown(dnsStart, dnsDuration, connectStart, connectDuration, sslStart, sslDuration, firstByteStart, firstByteDuration, downloadStart, downloadDuration);
    }

    public static final TimingBreakdown parseTimings(Map<?, ?> map) {
        if (map == null) {
            return null;
        }
        // Capacity is derived from the five keys and is never below 16.
        Map timingsByKey = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(timingKeys, 10)), 16));
        for (String key : timingKeys) {
            TimingEntry parsedTiming = parseTiming(key, map);
            timingsByKey.put(key, parsedTiming);
        }
        // Only the phases that were present and well-formed are kept
        Map presentTimings = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) timingsByKey.entrySet()) {
            if (entry.getValue() != null) {
                presentTimings.put(entry.getKey(), entry.getValue());
            }
        }
        // Returns null when no phase parsed. For example, a map whose only phase is "ssl" mapped
        // to a string yields null, while adding a valid dns entry yields a breakdown with only dns
        // set.
        return !presentTimings.isEmpty() ? buildTimings(presentTimings) : null;
    }

    public static final TimingEntry parseTiming(String key, Map<?, ?> map) {
        Object value = map.get(key);
        // A value that is not a map is treated like a missing one.
        if (!(value == null || !(value instanceof Map))) {
            Map entryMap = (Map) value;
            Object startTimeValue = entryMap.get("startTime");
            Long duration = null;
            Number number = startTimeValue instanceof Number ? (Number) startTimeValue : null;
            // longValue truncates numbers, so a startTime of 12.9 becomes 12; a value that is not
            // a number, such as a string, leaves the phase unparsed.
            Long startTime = number != null ? Long.valueOf(number.longValue()) : null;
            Object durationValue = entryMap.get("duration");
            number = durationValue instanceof Number ? (Number) durationValue : null;
            if (number != null) {
                duration = Long.valueOf(number.longValue());
            }
            if (!(startTime == null || duration == null)) {
                return new TimingEntry(startTime.longValue(), duration.longValue());
            }
        }
        return null;
    }
}
