/*
 * Wraps the updates controller's callback API as suspending calls. Each method starts one
 * controller operation and suspends until that operation's callback resumes the coroutine once.
 * The callback resumes it with an UpdateResult or an exception, or, for reload, with whether the
 * relaunch reported no error.
 */
package updates

import com.mirobex.features.backgroundupdates.data.CheckForUpdateException
import com.mirobex.features.backgroundupdates.data.FetchUpdateException
import expo.modules.updates.EnabledUpdatesController.CheckForUpdateResult
import expo.modules.updates.EnabledUpdatesController.FetchUpdateResult
import expo.modules.updates.UpdatesController
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspending calls over the initialized updates controller. A controller error surfaces as
 * [CheckForUpdateException] or [FetchUpdateException]; reading the controller before it is
 * initialized throws IllegalStateException.
 */
class UpdatesFetcher {
    /**
     * No cancellation handler is registered. Cancelling the caller resumes it at once with
     * CancellationException, while the controller's check keeps running and its later result is
     * ignored. The controller error is kept as the exception's cause.
     */
    suspend fun checkForUpdate(): UpdateResult? = suspendCancellableCoroutine { continuation ->
        UpdatesController.instance.checkForUpdate { result ->
            when (result) {
                CheckForUpdateResult.NoUpdateAvailable -> continuation.resume(UpdateResult.UpToDate)
                is CheckForUpdateResult.UpdateAvailable ->
                    continuation.resume(UpdateResult.ReferenceUpdate(result.updateId))
                is CheckForUpdateResult.ErrorResult ->
                    continuation.resumeWithException(CheckForUpdateException(result.error.message, result.error))
            }
        }
    }

    /** ReferenceUpdate when a newer update was downloaded, UpToDate when there was none. */
    suspend fun fetchUpdate(): UpdateResult? = suspendCancellableCoroutine { continuation ->
        UpdatesController.instance.fetchUpdate { result ->
            when (result) {
                is FetchUpdateResult.Success -> continuation.resume(UpdateResult.ReferenceUpdate(result.updateId))
                // Failure resumes normally as UpToDate, so the caller sees it the same as nothing
                // new; only ErrorResult throws.
                FetchUpdateResult.Failure -> continuation.resume(UpdateResult.UpToDate)
                is FetchUpdateResult.ErrorResult ->
                    continuation.resumeWithException(FetchUpdateException(result.error.message, result.error))
            }
        }
    }

    /** Relaunches the app on the newest fetched update; false when the controller cannot. */
    suspend fun reload(): Boolean = suspendCancellableCoroutine { continuation ->
        UpdatesController.instance.relaunchReactApplication { error -> continuation.resume(error == null) }
    }
}
