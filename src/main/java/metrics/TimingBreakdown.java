/*
 * Immutable holder implementing TimingMetrics: ten public final fields, a start and a duration for
 * each of the five phases, set once by the constructor with no checks.
 */
package metrics;

import timing.TimingMetrics;

/**
 * Start and duration of each network phase of a resource load: dns, connect, ssl, first byte and
 * download.
 */
public final class TimingBreakdown implements TimingMetrics {
    /**
     * No unit conversion happens here; values keep the caller's unit.
     */
    public final long dnsStart;
    public final long dnsDuration;
    public final long connectStart;
    public final long connectDuration;
    public final long sslStart;
    public final long sslDuration;
    public final long firstByteStart;
    public final long firstByteDuration;
    public final long downloadStart;
    public final long downloadDuration;

    /**
     * Arguments come in field order, start before duration for each phase; all are long, so two
     * swapped arguments still compile.
     */
    public TimingBreakdown(long dnsStart, long dnsDuration, long connectStart, long connectDuration, long sslStart, long sslDuration, long firstByteStart, long firstByteDuration, long downloadStart, long downloadDuration) {
        this.dnsStart = dnsStart;
        this.dnsDuration = dnsDuration;
        this.connectStart = connectStart;
        this.connectDuration = connectDuration;
        this.sslStart = sslStart;
        this.sslDuration = sslDuration;
        this.firstByteStart = firstByteStart;
        this.firstByteDuration = firstByteDuration;
        this.downloadStart = downloadStart;
        this.downloadDuration = downloadDuration;
    }
}
