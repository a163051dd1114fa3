/*
 * Declares one callback, onTimings, that receives a TimingMetrics value.
 */
package timing;

public interface TimingListener {
    void onTimings(TimingMetrics metrics);
}
