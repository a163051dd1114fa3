/*
 * Declares one inject overload per class that Android or WorkManager creates; each overload fills
 * that instance's fields from the graph. The companion get returns whatever graph InjectorHolder
 * currently holds.
 */
package di

import android.content.Context
import com.main.mirobex.data.source.manager.MiroBexFirebaseMessagingService
import com.main.mirobex.updates.ReloadWorker
import com.main.mirobex.updates.UpdatesWorker
import com.mirobex.features.geofencing.GeofencingWorker
import injection.InjectorHolder
import location.LocationClient

/**
 * The dependency graph's field injection for the objects Android or WorkManager creates, which
 * cannot take their dependencies through a constructor. The application installs its graph in
 * [InjectorHolder] at start.
 */
interface AppInjector {
    fun inject(worker: ReloadWorker)

    fun inject(worker: UpdatesWorker)

    fun inject(worker: GeofencingWorker)

    fun inject(client: LocationClient)

    fun inject(service: MiroBexFirebaseMessagingService)

    /**
     * The context argument is unused, and the result depends only on InjectorHolder, so calls made
     * before the application installs the graph fail.
     */
    companion object {
        /** Throws IllegalStateException while no graph is installed. */
        fun get(@Suppress("UNUSED_PARAMETER") context: Context): AppInjector =
            checkNotNull(InjectorHolder.get()) { "The dependency graph is not installed" }
    }
}
