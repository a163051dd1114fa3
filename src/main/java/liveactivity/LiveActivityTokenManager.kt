/*
 * Registers the device's FCM token with a backend once for each stored activity, and remembers
 * which token and activity pairs succeeded so they are not sent again. fetchAndRegister registers
 * one activity. onContextChanged and onTokenRefreshed re-register every activity in
 * LiveActivityStore on a background scope, and removeEntriesFor forgets an activity's entries.
 * Every path ends in registerWithRetry, which skips pairs already recorded, calls PushTokenApi and
 * records the pair only after that call returns without throwing. registeredTokens is shared
 * across coroutines and guarded by synchronizing on the set itself, while cachedAuthHeader decides
 * when the whole set must be dropped.
 */
package liveactivity

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.mirobex.reactnative.liveactivity.LiveActivityContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Manages FCM token registration for Live Activity updates with retry and deduplication.
 */
internal object LiveActivityTokenManager {

    /**
     * Entries are "token:activityKey" strings from buildTokenKey, kept only in memory, so the set
     * starts empty in each process and every activity is posted again on first use.
     */
    private val registeredTokens = mutableSetOf<String>()
    /**
     * Last authentication header applied. Null means no context has been seen yet, which
     * onContextChanged treats as a first call rather than a change.
     */
    @Volatile
    private var cachedAuthHeader: String? = null

    // Scoped coroutine scope with SupervisorJob so one failure doesn't cancel siblings
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Remove the registered token entries for an activity.
     */
    fun removeEntriesFor(activity: LiveActivityStore.StoredActivity?) {
        val key = activity?.key ?: return
        synchronized(registeredTokens) {
            // The token half is not known here, so entries are matched on the ":key" suffix,
            // removing that activity's entries under any token.
            registeredTokens.removeAll { it.endsWith(":$key") }
        }
    }

    /**
     * Re-register tokens when live activity context changes.
     * Cached registrations are dropped when the authentication header changed.
     */
    fun onContextChanged(appContext: Context, newCtx: LiveActivityContext) {
        val hadPreviousContext = cachedAuthHeader != null
        val authHeaderChanged = cachedAuthHeader != newCtx.authenticationHeader
        cachedAuthHeader = newCtx.authenticationHeader

        // A first context (previous header null) keeps the cache. Only a switch between two
        // non-null headers, such as "Bearer a" to "Bearer b", clears it so every activity is
        // posted again under the new header.
        if (hadPreviousContext && authHeaderChanged) {
            synchronized(registeredTokens) {
                registeredTokens.clear()
            }
        }

        // Runs even when nothing was cleared. Pairs still in the set return early in
        // registerWithRetry, so an unchanged header only posts activities not yet registered.
        reRegisterAll(appContext, newCtx)
    }

    /**
     * Re-register all tokens when FCM token refreshes.
     */
    fun onTokenRefreshed(appContext: Context, newToken: String) {
        // Every entry carries the old token, so all are dropped before the new token is sent.
        synchronized(registeredTokens) {
            registeredTokens.clear()
        }

        val store = LiveActivityStore(appContext)
        // With no saved context, nothing is re-registered and the cache stays empty until a later
        // registration.
        val savedContext = store.getSavedContext() ?: return

        scope.launch {
            val activities = store.getAllActivities()
            for ((_, activity) in activities) {
                registerWithRetry(appContext, savedContext, newToken, activity.key)
            }
        }
    }

    /**
     * Re-register all tokens for all active activities.
     */
    private fun reRegisterAll(context: Context, liveActivityContext: LiveActivityContext) {
        scope.launch {
            // Unlike fetchAndRegister, a failed token fetch here is logged and ends this run
            // without registering any activity.
            val token = try {
                FirebaseMessaging.getInstance().token.await()
            } catch (e: Exception) {
                Log.e("LiveActivityTokenMgr", "Failed to get FCM token for re-registration", e)
                return@launch
            }

            val store = LiveActivityStore(context)
            val activities = store.getAllActivities()
            for ((_, activity) in activities) {
                registerWithRetry(context, liveActivityContext, token, activity.key)
            }
        }
    }

    /**
     * Fetch current FCM token and register.
     */
    suspend fun fetchAndRegister(
        context: Context,
        liveActivityContext: LiveActivityContext,
        storedActivity: LiveActivityStore.StoredActivity
    ): Boolean {
        // Recording the header here makes a later onContextChanged with a different header count
        // as a change and clear the cache.
        cachedAuthHeader = liveActivityContext.authenticationHeader
        // A failed token fetch is not caught here, so the exception reaches the caller.
        val fcmToken = FirebaseMessaging.getInstance().token.await()
        return registerWithRetry(context, liveActivityContext, fcmToken, storedActivity.key)
    }

    private suspend fun registerWithRetry(
        context: Context,
        liveActivityContext: LiveActivityContext,
        token: String,
        activityKey: String
    ): Boolean {
        val tokenKey = buildTokenKey(token, activityKey)

        // An already-recorded pair reports success with no network call.
        if (synchronized(registeredTokens) { tokenKey in registeredTokens }) {
            return true
        }

        var attempt = 1

        // Up to 3 attempts, waiting attempt * 1s between them
        while (attempt < 4) {
            try {
                PushTokenApi.registerPushToken(
                    graphqlEndpoint = liveActivityContext.graphqlEndpoint,
                    authenticationHeader = liveActivityContext.authenticationHeader,
                    deviceId = liveActivityContext.deviceId,
                    token = token,
                    activityKey = activityKey,
                    clientVersion = liveActivityContext.clientVersion,
                    clientBuild = liveActivityContext.clientBuild,
                    applicationId = context.packageName
                )

                synchronized(registeredTokens) {
                    // Recorded only after registerPushToken returned without throwing, meaning the
                    // server answered with a success status.
                    registeredTokens.add(tokenKey)
                }
                return true
            } catch (e: Exception) {
                Log.e("LiveActivityTokenMgr", "Token registration failed for $activityKey (attempt $attempt/3)", e)
                // Attempt 1 fails and waits 1s, attempt 2 fails and waits 2s, attempt 3 fails with
                // no wait, and the loop ends returning false after about 3s of waiting.
                if (attempt < 3) {
                    delay(attempt * 1000L)
                }
                attempt++
            }
        }

        Log.e("LiveActivityTokenMgr", "Token registration exhausted retries for $activityKey")
        return false
    }

    private fun buildTokenKey(token: String, activityKey: String): String {
        return "$token:$activityKey"
    }
}
