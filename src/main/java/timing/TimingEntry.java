/*
 * An immutable pair of long values, set once in the constructor and exposed through getters. The
 * class does no unit conversion and no range checks.
 */
package timing;

/**
 * One network phase of a resource load: when it started and how long it took.
 */
public final class TimingEntry {
    private final long startTime;
    private final long duration;

    public TimingEntry(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getDuration() {
        return duration;
    }
}
