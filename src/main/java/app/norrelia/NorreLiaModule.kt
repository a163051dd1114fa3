package app.norrelia

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.mirobex.reactnative.advertising.NorreLiaState
import com.mirobex.reactnative.advertising.TrackingStatus
import com.mirobex.reactnative.shared.ModuleError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exposes a React Native module via the Expo Module SDK
 *
 * This module exposes the NorreLia library to React Native.  Specific methods exposed
 * are:
 * - getNorreLiaState: Gets the current setting of tracking and the advertisingId for
 *                      this device
 *
 * Logging
 * Method calls are logged using the central app logger
 */
class NorreLiaModule : NorreLiaModuleBase() {
    /**
     * lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Read the Ad Support state from the library
     *
     * @return [NorreLiaState] object containing data
     */
    private fun fetchNorreLiaState() : NorreLiaState {
        // This call blocks and throws if made on the main thread; this method is only reached
        // through getNorreLiaStateAsync.
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        val tracking = !adInfo.isLimitAdTrackingEnabled
        // Never null: an empty string when tracking is limited or the library returns no id.
        val id = adInfo.id?.takeIf { tracking } ?: ""
        val status = if (tracking) TrackingStatus.Authorized else TrackingStatus.Denied

        @Suppress("DEPRECATION")
        return NorreLiaState(
            adTrackingEnabled = tracking,
            advertisingId = id,
            trackingStatus = status
        )
    }

    override fun register() {
        injector.inject(this)
    }

    /**
     * Every failure maps to the same code and keeps only the exception message.
     */
    override fun toModuleError(exception: Exception): ModuleError =
        ModuleError("E_ADS_UNKNOWN_ERROR", exception.message)

    override suspend fun getNorreLiaStateAsync(): NorreLiaState =
        withContext(Dispatchers.IO) { fetchNorreLiaState() }

    companion object
}
