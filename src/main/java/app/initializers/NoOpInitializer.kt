package app.initializers

import android.content.Context
import com.main.mirobex.MiroBexApplication.ApplicationInitializer

/**
 * Initializer that performs no work.
 */
class NoOpInitializer : ApplicationInitializer {
    /**
     * Meets the initializer contract where nothing needs setting up.
     */
    override fun initialize(context: Context) {
        // No-op
    }
}
