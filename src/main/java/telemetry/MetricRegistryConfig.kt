/*
 * configure always writes both flags, so passing only enabled resets verbose to false. logger
 * builds a new handler on every call.
 */
package telemetry

import app.logging.LogcatLogHandler

/**
 * Whether the metric registry records (and logs each record when verbose). Off until configured.
 */
object MetricRegistryConfig {
    @Volatile
    private var enabled = false

    @Volatile
    private var verbose = false

    fun configure(enabled: Boolean, verbose: Boolean = false) {
        this.enabled = enabled
        this.verbose = verbose
    }

    fun isEnabled(): Boolean = enabled

    fun isVerbose(): Boolean = verbose

    fun logger(): LogcatLogHandler = LogcatLogHandler("MetricRegistry")
}
