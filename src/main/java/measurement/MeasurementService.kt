/*
 * Declares the suspend measurement operations and a factory that picks a MeasurementManager-backed
 * implementation from the installed service versions. Every operation returns Any; the shown
 * implementations return Unit for deletions and registrations and a status integer from
 * getMeasurementApiStatus.
 */
package measurement

import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.privacysandbox.ads.adservices.internal.AdServicesInfo
import androidx.privacysandbox.ads.adservices.internal.BackCompatManager

internal abstract class MeasurementService {

    abstract suspend fun getMeasurementApiStatus(): Any
    abstract suspend fun deleteRegistrations(request: DeletionRequest): Any
    abstract suspend fun registerSource(uri: Uri, inputEvent: InputEvent?): Any
    abstract suspend fun registerTrigger(uri: Uri): Any
    abstract suspend fun registerWebSource(request: WebSourceRequest): Any
    abstract suspend fun registerWebTrigger(request: WebTriggerRequest): Any
    abstract suspend fun registerWebRedirect(request: WebRedirectRequest): Any

    /**
     * Naming the companion Factory still lets callers write MeasurementService.create(context).
     */
    companion object Factory {
        fun create(context: Context): MeasurementService? {
            AdServicesInfo.adServicesVersion()
            return when {
                // The system service is chosen when adServicesVersion is at least 5. Otherwise
                // extServicesVersion 9 or higher goes through BackCompatManager, and anything
                // older gets null, which callers must handle.
                AdServicesInfo.adServicesVersion() >= 5 -> SystemMeasurementService(context)
                // The compat service is built inside this lambda, so BackCompatManager.load
                // decides whether and how it is constructed under the name given.
                AdServicesInfo.extServicesVersion() >= 9 -> BackCompatManager.load(context, "MeasurementManager") {
                    CompatMeasurementService(context)
                }
                else -> null
            }
        }
    }
}
