/*
 * Maps a DisplayTimer.Metric to its reported name: TTID to time_to_initial_display and TTFD to
 * time_to_full_display.
 */
package timing;

import kotlin.NoWhenBranchMatchedException;

import rendering.DisplayTimer;

public abstract class DisplayMetricNames {
    public static final String getMetricName(DisplayTimer.Metric metric) {
        return DisplayMetricNames.metricNameFor(metric);
    }

    public static final String metricNameFor(DisplayTimer.Metric metric) {
        switch (metric) {
            case TTID:
                return "time_to_initial_display";
            case TTFD:
                return "time_to_full_display";
            // Any other constant throws NoWhenBranchMatchedException, and a null metric throws
            // NullPointerException at the switch.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
