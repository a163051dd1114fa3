package timing;

/**
 * The timings a TimingListener receives; metrics.TimingBreakdown is the resource-load breakdown.
 */
public interface TimingMetrics {
}
