/*
 * Bridges the Play Core in-app update API to a React Native module: it reports whether an update
 * exists, runs a flexible or immediate update, and emits "IAUDownloading" progress events. Both
 * public calls fetch AppUpdateInfo through awaitAppUpdateInfo, which has a 30-second limit, and
 * turn any exception into a ModuleError through toModuleError. launchNativeUpdate wraps an
 * install-state listener in a callback flow and keeps that flow's channel so onActivityResult can
 * close it. It then starts the update activity and suspends while it collects states until the
 * flow closes. onModuleCreate must run before the manager is first used, because the lazy manager
 * is built from the context that it sets.
 */
package appupdate

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.WritableNativeMap
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallErrorCode
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.mirobex.reactnative.appupdates.AppUpdateAvailabilityData
import com.mirobex.reactnative.appupdates.AppUpdateAvailabilityRequest
import com.mirobex.reactnative.appupdates.AppUpdatesErrorCode
import com.mirobex.reactnative.appupdates.LaunchNativeUpdateData
import com.mirobex.reactnative.shared.ModuleError
import events.EventEmitter
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import logging.AppLogger
import modulecall.Either

internal class AppUpdatesModule : AbstractAppUpdatesModule(), ActivityEventListener {
    /**
     * Returned by exportedEvents; forwardProgress emits the only name listed here.
     */
    private val eventNames = arrayOf("IAUDownloading")

    /**
     * Assigned in onModuleCreate; reading it earlier throws UninitializedPropertyAccessException,
     * which is what createAppUpdateManager would hit if called first.
     */
    private lateinit var context: Context
    /**
     * Lazy, so the manager is built on first use, after onModuleCreate has set context.
     */
    private val appUpdateManagerLazy = lazy { createAppUpdateManager() }

    /**
     * Built on the first progress emit; requireNotNull in createEventEmitter throws
     * IllegalArgumentException if the module context yields no emitter.
     */
    private val eventEmitterLazy = lazy { createEventEmitter() }
    private val eventEmitter: EventEmitter by eventEmitterLazy
    /**
     * When non-null, launchNativeUpdate uses this instead of fetching fresh info.
     */
    private var appUpdateInfo: AppUpdateInfo? = null
    /**
     * Wall-clock milliseconds of the last emitted progress event; starting at 0 lets the first
     * DOWNLOADING state through the throttle.
     */
    private var lastProgressEmitTime: Long = 0
    /**
     * Holds the cold flow built by launchNativeUpdate; its producer block runs only while it is
     * collected.
     */
    private var installStates: Flow<InstallState>? = null
    /**
     * Producer scope of the current install-state flow, set when collection starts; closing it
     * ends the pending launchNativeUpdate call.
     */
    private var installChannel: SendChannel<InstallState>? = null

    private val appUpdateManager: AppUpdateManager by appUpdateManagerLazy

    override fun onModuleCreate() {
        val reactContext = requireAppContext()
        context = reactContext
        // Registers this module for activity results and new intents; only the update flow's
        // result is acted on.
        reactContext.addActivityEventListener(this)
    }

    @Suppress("Detekt.UnusedPrivateMember")
    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // A declined or failed update flow reports no install state, so its result ends the call.
        if (requestCode == RC_IN_APP_UPDATE && resultCode != Activity.RESULT_OK) {
            // A flow closed with a cause makes collect rethrow that exception, so
            // launchNativeUpdate returns a ModuleError with the Unknown code.
            installChannel?.close(Exception("In app update not accepted (result $resultCode)"))
        }
    }

    /**
     * New intents are ignored; the interface requires the override.
     */
    @Suppress("Detekt.EmptyFunctionBlock")
    override fun onNewIntent(intent: Intent) = Unit

    override val exportedEvents: Array<String> get() {
        return eventNames
    }

    /**
     * When the Play info cannot be fetched or times out, falls back to the caller's version. For
     * example, newVersion "2.1" gives isAvailable true, newVersion "2.1" and canInAppUpdate false,
     * while a null newVersion becomes "" and gives isAvailable false.
     */
    override suspend fun isUpdateAvailable(params: AppUpdateAvailabilityRequest): Either<ModuleError, AppUpdateAvailabilityData> {
        try {
            // awaitAppUpdateInfo returns failures as a Result instead of throwing, so a failed
            // fetch takes the fallback branch rather than the catch.
            val appUpdateInfoResult = awaitAppUpdateInfo(appUpdateManager)
            val appUpdateInfo = appUpdateInfoResult.getOrNull()

            val availabilityData = if (appUpdateInfo != null) {
                val isImmediateOrFlexAllowed =
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) ||
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)

                AppLogger.info(
                    "AppUpdatesModule",
                    "appUpdateInfo=${appUpdateInfoToString(appUpdateInfo)}"
                )

                // newVersion is the Play version code as a decimal string, for example 123 becomes
                // "123", and it is filled even when no update is available.
                AppUpdateAvailabilityData(
                    isAvailable = appUpdateInfo.updateAvailability() ==
                        UpdateAvailability.UPDATE_AVAILABLE,
                    newVersion = appUpdateInfo.availableVersionCode().toString(),
                    canInAppUpdate = isImmediateOrFlexAllowed
                )
            } else {
                val updatedVersion: String = params.newVersion.orEmpty()

                AppUpdateAvailabilityData(
                    isAvailable = updatedVersion.isNotBlank(),
                    newVersion = updatedVersion,
                    canInAppUpdate = false
                )
            }

            return Either.success(availabilityData)
        } catch (e: Exception) {
            return Either.error(toModuleError(e))
        }
    }

    override suspend fun launchNativeUpdate(): Either<ModuleError, LaunchNativeUpdateData> {
        try {
            val updateInfo =
                this.appUpdateInfo ?: run {
                    awaitAppUpdateInfo(appUpdateManager).getOrNull()
                        ?: throw AppUpdateLaunchException("In app update is not supported")
                }
            // startUpdateFlowForResult needs a foreground activity; AppUpdateCheckException maps
            // to the NullActivity code.
            val activity = moduleContext().currentActivity ?: throw AppUpdateCheckException(
                "Must have current activity for in app updates"
            )

            // FLEXIBLE wins when both types are allowed.
            val updateType = if (updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                AppUpdateType.FLEXIBLE
            } else if (updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                AppUpdateType.IMMEDIATE
            } else {
                // A plain Exception maps to the Unknown code, unlike the NotSupported code used
                // when no info could be fetched.
                throw Exception("In app update is not supported")
            }

            // The block below runs only when collect starts, so the listener is registered and
            // installChannel is set after startUpdateFlowForResult has returned.
            installStates =
                callbackFlow {
                    val listener = InstallStateUpdatedListener {
                        if (it.installStatus() == InstallStatus.DOWNLOADING) {
                            // Every DOWNLOADING state goes to forwardProgress, which drops states
                            // arriving within 40 ms of the last emit.
                            forwardProgress(downloadedBytes = it.bytesDownloaded(), totalBytes = it.totalBytesToDownload())
                        } else if (it.installStatus() == InstallStatus.DOWNLOADED) {
                            // Reports downloaded equal to total so listeners see completion,
                            // though the 40 ms throttle still applies to this call.
                            forwardProgress(downloadedBytes = it.totalBytesToDownload(), totalBytes = it.totalBytesToDownload())
                            // Asks Play to install the downloaded update.
                            this@AppUpdatesModule.appUpdateManager.completeUpdate()
                            // Closing without a cause ends collect normally, so launchNativeUpdate
                            // returns success.
                            close()
                        } else if (it.installStatus() == InstallStatus.FAILED || it.installStatus() == InstallStatus.CANCELED) {
                            // A failed or cancelled update closes the flow with an error, so the
                            // call rejects instead of waiting for a download that will not come.
                            close(Exception("In app update ended: ${installStatusName(it.installStatus())}"))
                        }
                        // Each state, including the one that closed the flow, is offered to the
                        // collector for logging; the send result is not checked.
                        trySendBlocking(it)
                    }
                    installChannel = this
                    appUpdateManager.registerListener(listener)
                    // Keeps the producer alive until the channel closes, then removes the listener
                    // so it does not outlive this call.
                    awaitClose { appUpdateManager.unregisterListener(listener) }
                }

            // RC_IN_APP_UPDATE ties the update activity's result back to onActivityResult; asset
            // pack deletion is allowed for this update.
            appUpdateManager.startUpdateFlowForResult(
                updateInfo,
                activity,
                AppUpdateOptions
                    .newBuilder(updateType)
                    .setAllowAssetPackDeletion(true)
                    .build(),
                RC_IN_APP_UPDATE
            )

            // Suspends until the flow closes: on DOWNLOADED, or with an error on FAILED or CANCELED
            // or when the update flow's activity result is not RESULT_OK.
            // Until then the caller gets no result, and every state is logged.
            installStates?.collect {
                AppLogger.info(
                    "AppUpdatesModule",
                    "Received installState=${installStateToString(it)}"
                )
            }

            // Reached only after the flow closes without a cause, that is, after DOWNLOADED.
            return Either.success(LaunchNativeUpdateData)
        } catch (e: Exception) {
            return Either.error(toModuleError(e))
        }
    }

    /**
     * Maps the module's two exception types to specific error codes and everything else, including
     * timeouts and closed-flow causes, to Unknown, keeping the original message and cause.
     */
    override fun toModuleError(exception: Exception): ModuleError {
        return when (exception) {
            is AppUpdateCheckException -> ModuleError(
                code = AppUpdatesErrorCode.NullActivity,
                message = exception.message,
                cause = exception
            )
            is AppUpdateLaunchException -> ModuleError(
                code = AppUpdatesErrorCode.NotSupported,
                message = exception.message,
                cause = exception
            )
            else -> ModuleError(
                code = AppUpdatesErrorCode.Unknown,
                message = exception.message,
                cause = exception
            )
        }
    }

    private fun createEventEmitter(): EventEmitter {
        return requireNotNull(moduleContext().getEventEmitter(this))
    }

    private fun createAppUpdateManager(): AppUpdateManager {
        // Depends on context having been set by onModuleCreate.
        return AppUpdateManagerFactory.create(context)
    }

    /**
     * Throttles to at most one event per 40 ms: after an emit at t=1000, a state at t=1030 is
     * dropped (30 is not greater than 40) and one at t=1041 is emitted. Byte counts are sent as
     * strings.
     */
    private fun forwardProgress(downloadedBytes: Long, totalBytes: Long) {
        if (System.currentTimeMillis() - lastProgressEmitTime > 40) {
            lastProgressEmitTime = System.currentTimeMillis()
            val args = WritableNativeMap().apply {
                putString("downloaded", downloadedBytes.toString())
                putString("total", totalBytes.toString())
            }
            AppLogger.info(
                "AppUpdatesModule",
                "Emitting progress ($downloadedBytes / $totalBytes)"
            )
            eventEmitter.emit("IAUDownloading", args)
        }
    }

    companion object {

        /**
         * Passed to startUpdateFlowForResult. onActivityResult acts on this request code only.
         */
        private const val RC_IN_APP_UPDATE = 4444

        /**
         * withTimeout cancels the wait after getFetchTimeout and throws, and the catch turns that
         * and any other Throwable into Result.failure.
         */
        suspend fun awaitAppUpdateInfo(
            appUpdateManager: AppUpdateManager
        ): Result<AppUpdateInfo> {
            return try {
                withTimeout(getFetchTimeout()) {
                    Result.success(appUpdateManager.appUpdateInfo.await())
                }
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
        }

        /**
         * Fixed 30-second limit on the AppUpdateInfo fetch.
         */
        fun getFetchTimeout(): Duration = 30.seconds

        /**
         * Turns InstallStatus codes into names for log lines; values it does not list also read
         * "UNKNOWN".
         */
        private fun installStatusName(status: Int): String {
            return when (status) {
                InstallStatus.UNKNOWN -> "UNKNOWN"
                InstallStatus.CANCELED -> "CANCELED"
                InstallStatus.DOWNLOADED -> "DOWNLOADED"
                InstallStatus.DOWNLOADING -> "DOWNLOADING"
                InstallStatus.FAILED -> "FAILED"
                InstallStatus.INSTALLED -> "INSTALLED"
                InstallStatus.INSTALLING -> "INSTALLING"
                InstallStatus.PENDING -> "PENDING"
                InstallStatus.REQUIRES_UI_INTENT -> "REQUIRES_UI_INTENT"
                else -> "UNKNOWN"
            }
        }

        /**
         * Turns InstallErrorCode values into names for log lines; codes it does not list read
         * "UNKNOWN".
         */
        private fun installErrorCodeName(code: Int): String {
            return when (code) {
                InstallErrorCode.NO_ERROR_PARTIALLY_ALLOWED -> "NO_ERROR_PARTIALLY_ALLOWED"
                InstallErrorCode.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
                InstallErrorCode.NO_ERROR -> "NO_ERROR"
                InstallErrorCode.ERROR_API_NOT_AVAILABLE -> "ERROR_API_NOT_AVAILABLE"
                InstallErrorCode.ERROR_INVALID_REQUEST -> "ERROR_INVALID_REQUEST"
                InstallErrorCode.ERROR_INSTALL_UNAVAILABLE -> "ERROR_INSTALL_UNAVAILABLE"
                InstallErrorCode.ERROR_INSTALL_NOT_ALLOWED -> "ERROR_INSTALL_NOT_ALLOWED"
                InstallErrorCode.ERROR_DOWNLOAD_NOT_PRESENT -> "ERROR_DOWNLOAD_NOT_PRESENT"
                InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND -> "ERROR_PLAY_STORE_NOT_FOUND"
                InstallErrorCode.ERROR_APP_NOT_OWNED -> "ERROR_APP_NOT_OWNED"
                InstallErrorCode.ERROR_INTERNAL_ERROR -> "ERROR_INTERNAL_ERROR"
                else -> "UNKNOWN"
            }
        }

        /**
         * Logs updateAvailability as its raw integer, while installStatus is shown by name.
         */
        private fun appUpdateInfoToString(info: AppUpdateInfo): String {
            return "packageName=${info.packageName()}, " +
                "availableVersionCode=${info.availableVersionCode()}, " +
                "installStatus=${installStatusName(info.installStatus())}, " +
                "updateAvailability=${info.updateAvailability()}, " +
                "totalBytesToDownload=${info.totalBytesToDownload()}, " +
                "clientVersionStalenessDays=${info.clientVersionStalenessDays()}, " +
                "flexible=${info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)}, " +
                "immediate=${info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)}"
        }

        /**
         * Formats a single install state for the log lines written while launchNativeUpdate
         * collects states.
         */
        private fun installStateToString(state: InstallState): String {
            return "installErrorCode=${installErrorCodeName(state.installErrorCode())}, " +
                "installStatus=${installStatusName(state.installStatus())}, " +
                "bytesDownloaded=${state.bytesDownloaded()}, " +
                "totalBytesToDownload=${state.totalBytesToDownload()}, " +
                "packageName=${state.packageName()}"
        }
    }
}
