/*
 * Adapts the callback-based MeasurementManager to suspend functions. Each method suspends in
 * suspendCancellableCoroutine and hands the manager two things: Runnable::run as its executor, so
 * callbacks run on whichever thread the manager delivers them, and a receiver from
 * asOutcomeReceiver that resumes the coroutine. Request wrappers are converted with
 * toAdServicesRequest before the call. Subclasses only decide how the manager instance is
 * obtained.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal abstract class BaseMeasurementService(
    val mMeasurementManager: MeasurementManager,
) : MeasurementService() {

    /**
     * Resumes with the manager's status integer, returned as Any; an error reported through the
     * receiver is thrown from this call instead.
     */
    override suspend fun getMeasurementApiStatus(): Any = suspendCancellableCoroutine<Int> { cont ->
        mMeasurementManager.getMeasurementApiStatus(Runnable::run, cont.asOutcomeReceiver())
    }

    override suspend fun deleteRegistrations(request: DeletionRequest): Any {
        suspendCancellableCoroutine<Any> { cont ->
            mMeasurementManager.deleteRegistrations(request.toAdServicesRequest(), Runnable::run, cont.asOutcomeReceiver())
        }
        // The manager's result is discarded, so callers get Unit once it reports success, or the
        // exception it reports.
        return Unit
    }

    override suspend fun registerSource(uri: Uri, inputEvent: InputEvent?): Any {
        suspendCancellableCoroutine<Any> { cont ->
            mMeasurementManager.registerSource(uri, inputEvent, Runnable::run, cont.asOutcomeReceiver())
        }
        return Unit
    }

    override suspend fun registerTrigger(uri: Uri): Any {
        suspendCancellableCoroutine<Any> { cont ->
            mMeasurementManager.registerTrigger(uri, Runnable::run, cont.asOutcomeReceiver())
        }
        return Unit
    }

    override suspend fun registerWebSource(request: WebSourceRequest): Any {
        // coroutineScope only waits for the suspended call here and adds no child work.
        coroutineScope {
            suspendCancellableCoroutine<Any> { cont ->
                mMeasurementManager.registerWebSource(request.toAdServicesRequest(), Runnable::run, cont.asOutcomeReceiver())
            }
        }
        return Unit
    }

    override suspend fun registerWebTrigger(request: WebTriggerRequest): Any {
        suspendCancellableCoroutine<Any> { cont ->
            mMeasurementManager.registerWebTrigger(request.toAdServicesRequest(), Runnable::run, cont.asOutcomeReceiver())
        }
        return Unit
    }

    override suspend fun registerWebRedirect(request: WebRedirectRequest): Any {
        suspendCancellableCoroutine<Any> { cont ->
            mMeasurementManager.registerWebSource(request.toAdServicesRequest(), Runnable::run, cont.asOutcomeReceiver())
        }
        return Unit
    }
}
