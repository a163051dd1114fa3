package app.braze

import android.app.Application
import logging.AppLogger
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

internal class BrazeInitializer(private val context: ReactApplicationContext) {
  companion object {
    /**
     * Kept in the companion so every BrazeInitializer shares one listener slot, which lets
     * shutdown remove the listener a different instance registered.
     */
    var lifecycleListener: BrazeActivityLifecycleCallbackListener? = null
  }

  /**
   * Initialize braze and surrounding modules
   */
  suspend fun initialize() {
    AppLogger.info("BrazeInitializer", "Initializing")

    // Fetch cached FCM token, if available, and register it with Braze
    Braze.enableSdk(context.applicationContext)
    // enableSdk above undoes the disableSdk from shutdown before the instance is fetched.
    val braze = Braze.getInstance(context.applicationContext)
    try {
      val token = FirebaseMessaging.getInstance().token.await()
      try {
        braze.setRegisteredPushToken(token)
      } catch (e: Exception) {
        // If this goes wrong, we can just ignore.
      }
    } catch (e: Exception) {
      // Firebase messaging may not be set up
    }

    // Set google advertising id if exists
    val adInfo = try {
      withContext(context = Dispatchers.IO) {
        // getAdvertisingIdInfo blocks, so it runs on the IO dispatcher instead of the caller's
        // thread.
        AdvertisingIdClient.getAdvertisingIdInfo(context)
      }
    } catch (e: Exception) {
      // No advertising id service on this device, or the lookup failed: start goes on without it
      null
    }
    val googleAdvertisingId = adInfo?.id
    // With a null id, Braze gets no advertising id or limit-tracking flag.
    if (googleAdvertisingId !== null) {
      braze.setGoogleAdvertisingId(googleAdvertisingId, adInfo.isLimitAdTrackingEnabled)
    }

    // This guard stops repeated initialize calls from registering a second listener.
    if (lifecycleListener === null) {
      AppLogger.info("BrazeInitializer", "Initialize Braze inapp message manager")
      val listener = BrazeActivityLifecycleCallbackListener()
      // If the application context is not an Application, the ClassCastException propagates out of
      // initialize.
      val application = context.applicationContext as Application
      application.registerActivityLifecycleCallbacks(listener)
      lifecycleListener = listener

      // Replay the lifecycle events the new listener missed for the current activity
      context.currentActivity?.let { activity ->
        listener.onActivityCreated(activity, null)
        listener.onActivityStarted(activity)
        listener.onActivityResumed(activity)
      }
    }
  }

  /**
   * Stop braze manager and clean up
   */
  fun shutdown() {
    // Disabling comes first, so the SDK is stopped even if unregistering the listener fails.
    Braze.disableSdk(context.applicationContext)

    lifecycleListener?.let {
      try {
        val application = context.applicationContext as Application
        application.unregisterActivityLifecycleCallbacks(it)
      } catch (e: Exception) {
        // Removing the activity listener is not critical, so only log the failure.
        AppLogger.error("BrazeInitializer", "Error removing activity listener", e)
      } finally {
        // Set it to null either way, so old listeners are never kept
        lifecycleListener = null
      }
    }
  }
}
