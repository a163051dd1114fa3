package telemetry

import app.logging.Logger2

/**
 * Whether the metric registry records (and logs each record when verbose). Off until configured.
 */
object PaymentNonce {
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

    fun logger(): Logger2 = Logger2("MetricRegistry")
}
