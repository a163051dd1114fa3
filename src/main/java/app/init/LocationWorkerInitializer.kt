/*
 * Schedules LocationWorker's periodic work each time this application initializer runs.
 */
package app.init

import android.content.Context
import com.mirobex.reactnative.geofencing.LocationWorker
import com.main.mirobex.MiroBexApplication

class LocationWorkerInitializer : MiroBexApplication.ApplicationInitializer {

    override fun initialize(context: Context) {
        LocationWorker.schedulePeriodicWork(context)
    }
}
