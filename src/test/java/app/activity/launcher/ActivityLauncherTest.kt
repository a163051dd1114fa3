/*
 * Runs PermissionLauncher against a Robolectric ComponentActivity for the camera permission, with
 * the test acting as the system permission dialog. Each request starts launchAndAwait in a
 * coroutine on the main dispatcher and returns a Deferred. It then idles the main looper so the
 * launch reaches the shadow activity. answer takes the started-for-result intent and feeds back a
 * result Intent holding the permission names and grant codes, then idles again so the Deferred
 * completes. The launcher is added as a lifecycle observer before controller.setup(), so it is
 * watching from creation onward.
 */
package app.activity.launcher

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * getCompleted and getCompletionExceptionOrNull are experimental Deferred members, so the class
 * opts in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityLauncherTest {
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)
    private val activity: ComponentActivity = controller.get()
    private val launcher = PermissionLauncher(activity)

    @Before
    fun setUp() {
        // Added before setup so the launcher receives every lifecycle event from creation on,
        // including the destroy event the last test relies on.
        activity.lifecycle.addObserver(launcher)
        controller.setup()
    }

    private companion object {
        /**
         * These are the platform's extra keys under which a permission-request result Intent
         * carries the requested names and their grant codes.
         */
        const val EXTRA_REQUEST_PERMISSIONS_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val EXTRA_REQUEST_PERMISSIONS_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }

    /**
     * Robolectric's paused main looper runs queued work only when idled, so every step that posts
     * work is followed by this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * timeoutMillis is passed through unchanged and defaults to null; the single idle lets the
     * request either start its dialog or schedule it before the caller asserts.
     */
    private fun request(timeoutMillis: Long? = null): Deferred<Boolean> =
        CoroutineScope(Dispatchers.Main).async { launcher.launchAndAwait(Manifest.permission.CAMERA, timeoutMillis) }
            .also { idle() }

    /** Answers the pending permission request the way the system dialog does; false when none is pending. */
    private fun answer(granted: Boolean): Boolean {
        // nextStartedActivityForResult removes what it returns, so a pending request can be
        // answered once and a later call finds nothing.
        val started = shadowOf(activity).nextStartedActivityForResult ?: return false
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The names echo lastRequestedPermission, and one result code matches the single CAMERA
        // permission each request asks for.
        val answer = Intent()
            .putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, shadowOf(activity).lastRequestedPermission.requestedPermissions)
            .putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result))
        // receiveResult delivers the answer to the callback registered for that started intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer)
        idle()
        return true
    }

    @Test
    fun permissionLauncherReturnsTheDialogAnswer() {
        val granted = request()
        assertTrue(answer(granted = true))
        // getCompleted throws if the Deferred is still running, so this also proves the answer
        // completed it.
        assertTrue(granted.getCompleted())

        val denied = request()
        assertTrue(answer(granted = false))
        assertFalse(denied.getCompleted())
    }

    @Test
    fun secondRequestStartsOnlyAfterTheFirstIsAnswered() {
        val first = request()
        // Both requests are issued before either is answered, yet only one dialog is started at a
        // time.
        val second = request()
        assertTrue(answer(granted = true))
        assertTrue(first.getCompleted())
        // The second request is still waiting even though the first one has finished.
        assertFalse(second.isCompleted)

        assertTrue(answer(granted = false))
        assertFalse(second.getCompleted())
        // Both requests are answered and nothing further was started, so there is no third dialog.
        assertFalse(answer(granted = true))
    }

    @Test
    fun requestIsSentOnlyAfterTheGivenDelay() {
        val pending = request(timeoutMillis = 500)
        // No time has passed on the looper clock yet, so no dialog is started within the 500 ms.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())

        // idleFor moves Robolectric's clock forward the full 500 ms, which runs the delayed
        // launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(answer(granted = true))
        assertTrue(pending.getCompleted())
    }

    @Test
    fun destroyedActivityUnregistersTheLauncher() {
        controller.pause().stop().destroy()
        val afterDestroy = request()
        // No extra idle is needed: the request fails at once with IllegalStateException because
        // the launcher no longer accepts work after destroy.
        assertTrue(afterDestroy.getCompletionExceptionOrNull() is IllegalStateException)
        // The lifecycle is below CREATED, that is, destroyed.
        assertEquals(false, activity.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED))
    }
}
