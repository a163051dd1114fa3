/*
 * Hosts the React Native app in one activity: it injects dependencies, keeps the splash screen up
 * until the startup flow emits STARTED, and stays registered with PelsaNexModule and AreaHolders
 * from onCreate until onDestroy. A push notification tap can arrive as a launcher intent that
 * carries a push-notification-id extra. Such an intent is rebuilt into a RemoteMessage, tracked
 * for analytics on the IO dispatcher, and replayed through Expo's NotificationsService with the
 * default action. Each permission result goes to the single listener stored when the request was
 * made. The nested delegate adds an auth token, and once per process launch timestamps, to the
 * React launch options. When updates are off, it checks for the dev packager before loading the
 * bundle.
 */
package com.main.mirobex

import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import di.ActivityComponent
import di.ActivityComponentProvider
import di.MainComponent
import di.MainComponentFactory
import app.logging.LogDestination
import app.startup.StartupTracker
import app.startup.UpdatesHeaders
import analytics.AnalyticsEnvironment
import analytics.PushNotificationInteractedEvent
import analytics.SendEvent
import analytics.TrackConsumerAnalyticsEventSender
import pelsanex.PelsaNexCallbacks
import pelsanex.PelsaNexModule
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.devsupport.interfaces.DevSupportManager
import com.google.firebase.messaging.RemoteMessage
import com.mirobex.reactnative.ota.StartupState
import com.main.mirobex.data.source.manager.MiroBexFirebaseMessagingService
import delegates.BaseNativeModule
import delegates.ReactDelegateFactory
import permission.PermissionListener
import permission.ReactActivityHost
import expo.modules.notifications.notifications.model.NotificationAction
import expo.modules.notifications.service.NotificationsService
import androidx.core.splashscreen.SplashScreen
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import nonce.NonceRequestFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import liveactivity.LiveActivityManager
import memory.MemoryStateMonitor
import logging.AppLogger
import sdk.lifecycle.AuthTokenReporter
import sdk.lifecycle.LowMemoryEvent
import sdk.lifecycle.RestoreFromBackgroundEvent
import tracking.EventTracker

/**
 * Registers itself with PelsaNexModule under the key "MainActivity" in onCreate and unregisters
 * under the same key in onDestroy, so both strings must change together.
 */
class MainActivity :
    ReactActivity(),
    ReactActivityHost,
    ActivityComponentProvider,
    PelsaNexCallbacks {

    /**
     * This lateinit field is set only when activityComponent is non-null in onCreate. If injection
     * was skipped, reading it in onRestoreInstanceState throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var datadogListener: AuthTokenReporter

    /**
     * Read only inside trackNotificationInteraction's coroutine and follows the same injection
     * rule as the field above.
     */
    @Inject
    internal lateinit var trackConsumerAnalyticsEvent: TrackConsumerAnalyticsEventSender

    /**
     * Built when the activity is constructed and scoped to lifecycleScope. Two readers share it:
     * the collector started in onCreate and the splash exit listener, which waits for
     * StartupState.STARTED.
     */
    private val startupState = StartupTracker(WeakReference(this)).launchStateIn(scope = lifecycleScope)

    /**
     * Holds at most one pending listener. A second request made before the result arrives replaces
     * the first listener, and the first is never called.
     */
    private var permissionListener: PermissionListener? = null

    /**
     * Uses a hard cast, so it throws ClassCastException for any other application type, unlike the
     * safe cast in activityComponent. It is used only in onDestroy.
     */
    private val miroBexApplication: MiroBexApplication
        get() = application as MiroBexApplication

    /**
     * The safe cast yields null when the application is not a MiroBexApplication, and injection in
     * onCreate is then skipped.
     */
    override val activityComponent: ActivityComponent?
        get() = (application as? MiroBexApplication)?.getActivityComponent(this)

    override fun requestPermissions(
        permissions: Array<out String>,
        requestCode: Int,
        listener: PermissionListener,
    ) {
        // Stored before the system request starts, so onRequestPermissionsResult can find it when
        // the result comes back.
        permissionListener = listener
        // Resolves to the two-argument Activity overload rather than this three-argument override,
        // so the call does not recurse.
        requestPermissions(permissions, requestCode)
    }

    /**
     * Cancels all active notifications except the live ones.
     */
    private fun cancelNonPushNotifications() {
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        // NotificationManager.activeNotifications returns StatusBarNotifications. Cancelling each
        // one by its tag and id removes exactly that entry, and a null tag matches a notification
        // posted without a tag.
        val nonLiveNotifications = (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
            .activeNotifications
            .filter { !LiveActivityManager.isLiveNotification(it) }

        nonLiveNotifications.forEach { notification ->
            notificationManagerCompat.cancel(notification.tag, notification.id)
        }
    }

    /**
     * This name is handed to DevServerAwareDelegate as the React component to load.
     */
    override fun getMainComponentName(): String = "main"

    override fun createReactActivityDelegate(): ReactActivityDelegate =
        NonceRequestFactory(this, true, DevServerAwareDelegate(this, mainComponentName))

    override fun invokeDefaultOnBackPressed() {
        // On API 30 and lower, pressing back on the task root sends the task to the background
        // instead of finishing it. The activity and its React state stay alive.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            // moveTaskToBack(false) returns false when this activity is not the root of its task,
            // and only then is the activity finished.
            if (!moveTaskToBack(false)) {
                // For non-root activities, use the default implementation to finish them.
                super.invokeDefaultOnBackPressed()
            }
            return
        }

        // Use the default back button implementation on Android S and later.
        super.invokeDefaultOnBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.info(tag = "MainActivity", diagnosticMessage = "onCreate")

        // The theme is set before installSplashScreen and super.onCreate, because the androidx
        // splash screen must be installed before super.onCreate runs.
        setTheme(R.style.AppTheme)
        installSplashScreen()
        // Injection runs before super.onCreate, so the injected fields are ready for anything the
        // superclass triggers during creation.
        activityComponent?.inject(this)
        super.onCreate(savedInstanceState)

        PelsaNexModule.register("MainActivity", this)
        app.di.AreaHolders.attach(this)

        // Lets content draw behind the system bars, so insets are left to the content to handle.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        title = ""

        //  Cancel all non-live notifications
        cancelNonPushNotifications()

        // repeatOnLifecycle starts the collector each time the activity reaches STARTED and
        // cancels it on STOPPED. Startup dialogs are therefore only handled while the activity is
        // visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                startupState.collect { state ->
                    StartupDialogFragment.handleStartupState(this@MainActivity, state)
                }
            }
        }
    }

    override fun onDestroy() {
        // The superclass teardown runs first, and the registry and component cleanup follow it.
        super.onDestroy()

        AppLogger.info(tag = "MainActivity", diagnosticMessage = "onDestroy")

        PelsaNexModule.unregister("MainActivity")

        // Releases the component that activityComponent obtained through
        // getActivityComponent(this).
        miroBexApplication.releaseActivityComponent(this)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The menu key is consumed and true is returned, so the superclass never sees that key.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            b0().u0()

            return true
        }

        return super.onKeyUp(keyCode, event)
    }

    /**
     * Logs and tracks low memory warnings.
     */
    override fun onLowMemory() {
        super.onLowMemory()

        // The memory snapshot is taken once, and the log and the LowMemoryEvent both come from the
        // same warning.
        val memoryState = MemoryStateMonitor.current()

        AppLogger.info(tag = "MainActivity", diagnosticMessage = "Low Memory", LogDestination.DATADOG)

        // Track an event when we receive a low memory warning
        EventTracker.dispatch(LowMemoryEvent(memoryState))
    }

    /**
     * Handles push notification launches while the activity already exists.
     */
    override fun onNewIntent(intent: Intent) {
        // setIntent runs before the branch, so later reads of intent see this new intent rather
        // than the launch one.
        setIntent(intent)

        if (isPushLaunch(intent)) {
            handlePushIntent(intent)
        } else {
            // Only non-push intents reach the superclass, because push intents are consumed
            // entirely by handlePushIntent.
            super.onNewIntent(intent)
        }
    }

    /**
     * Handles push notification launches from the initial intent.
     */
    override fun handleInitialIntent() {
        if (isPushLaunch(intent)) {
            handlePushIntent(intent)
        }
    }

    /**
     * Checks if an intent is a push notification launch.
     * Push notification launches have the custom "push-notification-id" extra.
     */
    private fun isPushLaunch(intent: Intent): Boolean {
        // All three conditions must hold. A plain launcher tap with no push-notification-id extra
        // gives false, and so does a VIEW intent that has the extra.
        return intent.action == Intent.ACTION_MAIN &&
            intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
            intent.hasExtra("push-notification-id")
    }

    /**
     * Handles push notification intent by building a notification and sending it
     * through Expo's NotificationsService.
     */
    private fun handlePushIntent(intent: Intent) {
        // The notification's data fields are read back from the intent extras bundle.
        val remoteMessage = RemoteMessage(intent.extras)

        // with brings the companion's mergeMessageFields and buildNotification into scope, so they
        // can be called without a qualifier.
        with(MiroBexFirebaseMessagingService.Companion) {
            val messageWithDefaultFields = mergeMessageFields(remoteMessage)

            // Track notification interaction analytics before processing
            trackNotificationInteraction(messageWithDefaultFields)

            val notification = buildNotification(messageWithDefaultFields, this@MainActivity)

            // Uses Expo's default action identifier. The other two arguments are passed as given.
            val action = NotificationAction(
                "expo.modules.notifications.actions.DEFAULT",
                null,
                true,
            )

            // Creates the PendingIntent for NotificationsService and sends it
            val pendingIntentBuilder = NotificationsService
                .a
                .b(this@MainActivity, notification, action)

            // 1001 is the result code argument of PendingIntent.send, and null means no fill-in
            // intent is merged.
            pendingIntentBuilder.send(this@MainActivity, 1001, null)
        }
    }

    private fun installSplashScreen() {
        SplashScreen
            .installSplashScreen(this)
            .setOnExitAnimationListener { splashScreenView ->
                // Once the startup has completed, remove the splash screen.
                lifecycleScope.launch {
                    // Suspends until the startup flow emits STARTED; if the activity is destroyed
                    // first, lifecycleScope cancels this and the splash screen is never removed.
                    startupState.first { it == StartupState.STARTED }
                    // lifecycleScope runs on the main dispatcher, so the splash view is removed on
                    // the UI thread.
                    splashScreenView.remove()
                }
            }
    }

    /**
     * Reports when the saved state was cleared in [onSaveInstanceState].
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // The flag is written only by onSaveInstanceState. The default of false makes a normal
        // restore skip all reporting.
        if (savedInstanceState.getBoolean("cleared_instance_state", false)) {
            val memoryState = MemoryStateMonitor.current()
            val causeOfLog = "App state was reset due to react-native-screens limitation [onRestoreInstanceState]"

            AppLogger.info(tag = "MainActivity", diagnosticMessage = causeOfLog)
            // The same message goes to the local logger and to datadogListener.logError, and then
            // it is dispatched as an event with the memory snapshot.
            datadogListener.logError(causeOfLog)

            EventTracker.dispatch(
                event = RestoreFromBackgroundEvent(causeOfLog, memoryState),
            )
        }
    }

    override fun onResume() {
        super.onResume()

        AppLogger.info(tag = "MainActivity", diagnosticMessage = "onResume")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        // The listener is read and cleared before it is called. A request made from inside the
        // callback keeps its new listener, and a listener that throws is not kept.
        val listener = permissionListener
        permissionListener = null

        try {
            if (listener != null) {
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults)
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } catch (exception: Exception) {
            // The exception is logged and swallowed, so a failing listener or superclass handler
            // does not crash the activity.
            AppLogger.error(
                tag = "MainActivity",
                diagnosticMessage =
                    "onRequestPermissionsResult failed for requestCode=$requestCode permissions=${permissions.contentToString()}",
                throwable = exception,
                destination = LogDestination.DATADOG,
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Clear the saved state and mark it when a react-native-screens fragment is present.
        supportFragmentManager.fragments
            .ifEmpty { return }
            .forEach { fragment ->
                if (fragment is com.swmansion.rnscreens.ScreenFragment) {
                    outState.clear()

                    outState.putBoolean("cleared_instance_state", true)
                    return
                }
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                // Directly perform the back press action for the Up button (same as system navigation).
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * Tracks push notification interaction via Consumer API
     */
    private fun trackNotificationInteraction(message: RemoteMessage) {
        val data = message.data
        // Both IDs are required. If either is missing, the method returns and nothing is tracked.
        val pushNotificationId = data["push-notification-id"]
            ?: return
        val pushRequestId = data["push-request-id"]
            ?: return

        // Check for disable-analytics flag
        if (data.containsKey("disable-analytics") &&
            data["disable-analytics"].toBoolean()
        ) {
            return
        }

        val link = data["link"]

        // Track asynchronously
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val sendEvent = SendEvent(
                    appVersionName = "12.13.0",
                    event = PushNotificationInteractedEvent(
                        notificationId = pushNotificationId,
                        requestId = pushRequestId,
                        serviceSpecificId = message.messageId,
                        action = "clicked",
                        link = link,
                    ),
                )
                trackConsumerAnalyticsEvent.dispatchSendEvent(
                    sendEvent,
                    AnalyticsEnvironment.fromFlavor("production"),
                )
            } catch (e: Exception) {
                // Failures are only logged at info level and are never rethrown, so the
                // notification replay in handlePushIntent is unaffected.
                AppLogger.info(
                    tag = "MainActivity",
                    diagnosticMessage = "Failed to track notification interaction: ${e.message}",
                )
            }
        }
    }

    private class DevServerAwareDelegate(
        private val activity: MainActivity,
        mainComponentName: String,
    ) : BaseNativeModule(activity, mainComponentName, ReactDelegateFactory.defaultFactory()) {
        /**
         * Each call to configFactory builds a new MainComponent through
         * MainComponentFactory.create. getLaunchOptionsBundle calls it once per launch-options
         * request.
         */
        private val configFactory: () -> MainComponent = ::createConfig

        private fun createConfig(): MainComponent {
            return MainComponentFactory.create(activity)
        }

        override fun getLaunchOptions(): Bundle {
            // A null result from the superclass becomes an empty Bundle. putAll then overwrites
            // any keys that share names with the added options.
            val defaultOptions = super.getLaunchOptions() ?: Bundle()
            return defaultOptions.apply {
                putAll(getLaunchOptionsBundle())
            }
        }

        /**
         * Skips the dev server check when updates are enabled, otherwise checks
         * whether the RN dev server is reachable before loading the app.
         */
        override fun loadApp(appKey: String?) {
            // When UpdatesHeaders.isEnabled is true, the bundle loads without any packager check.
            if (UpdatesHeaders.isEnabled) {
                super.loadApp(appKey)
                return
            }

            loadAppWhenPackagerRunning(appKey)
        }

        /**
         * Loads the app if the packager is running, otherwise shows a dialog with Retry / Cancel options.
         */
        private fun loadAppWhenPackagerRunning(appKey: String?) {
            val manager = getDevSupportManager()

            if (manager != null) {
                // The running check reports through a callback. The result is moved to the UI
                // thread before the app is loaded or a dialog is built.
                manager.isPackagerRunning { isRunning ->
                    plainActivity.runOnUiThread {
                        if (isRunning) {
                            super.loadApp(appKey)
                        } else {
                            showPackagerNotRunningDialog(appKey)
                        }
                    }
                }
            } else {
                // Without a dev support manager, the app loads directly and the packager is not
                // checked.
                super.loadApp(appKey)
            }
        }

        private fun showPackagerNotRunningDialog(appKey: String?) {
            AlertDialog.Builder(plainActivity)
                .setTitle("Theseus server not running")
                .setMessage("Use `yarn start` to start the React Native bundling server, then retry. The bundling server must be available on localhost.")
                .setPositiveButton("Retry") { _, _ -> loadAppWhenPackagerRunning(appKey) }
                .setNegativeButton("Cancel") { _, _ -> plainActivity.finish() }
                .show()
        }

        private fun getLaunchOptionsBundle(): Bundle {
            val authComponent = configFactory().authComponent()

            return Bundle().also { bundle ->
                bundle.putString("token", authComponent.token())
                bundle.putBoolean("consent_manager", true)

                // Ensure app launched time is only sent once
                if (!launchRecorded) {
                    bundle.putLong(
                        "app_launched",
                        MiroBexApplication.launchTimeMillis,
                    )

                    bundle.putLong(
                        "novus_init",
                        System.currentTimeMillis(),
                    )

                    launchRecorded = true
                }
            }
        }

        private fun getDevSupportManager(): DevSupportManager? {
            return try {
                // getDeclaredMethod finds only methods declared on the delegate's own runtime
                // class, and isAccessible allows calling a non-public one. If the method is
                // absent, NoSuchMethodException sends control to the reactNativeHost branch, while
                // other exceptions propagate.
                reactDelegate?.let { delegate ->
                    val method = delegate.javaClass.getDeclaredMethod("getDevSupportManager")
                    method.isAccessible = true
                    // invoke is called on reactDelegate again, which is the same object as
                    // delegate here.
                    method.invoke(reactDelegate) as DevSupportManager
                }
            } catch (_: NoSuchMethodException) {
                if (reactNativeHost.g() && reactNativeHost.c() != null) {
                    reactNativeHost.c().F()
                } else {
                    null
                }
            }
        }
    }

    companion object {
        private val splashDelayMillis by lazy { TimeUnit.SECONDS.toMillis(2) }
        /**
         * Because this field is in the companion object, it is never reset when the activity is
         * destroyed and recreated within the same process.
         */
        private var launchRecorded = false
    }
}
