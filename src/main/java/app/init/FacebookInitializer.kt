/*
 * Calls a Facebook SDK entry point with no arguments, ignoring the given context.
 */
package app.init

import android.content.Context
import com.main.mirobex.MiroBexApplication.ApplicationInitializer

/** Facebook Initializations */
class FacebookInitializer : ApplicationInitializer {
    override fun initialize(context: Context) {
        com.facebook.c_2.j()
    }
}
