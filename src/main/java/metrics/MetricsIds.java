/*
 * Two int id constants, for a metrics delegator and a metrics state holder.
 */
package metrics;

public abstract class MetricsIds {
    public static final int metricsDelegator = 2131362409;
    public static final int metricsStateHolder = 2131362410;
}
