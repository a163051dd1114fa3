/*
 * Checks that AppInitializer.initialize, run on the test application, leaves WorkManager
 * initialized and ProcessLifecycleOwner's lifecycle at CREATED or later.
 */
package startup

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The start-up components run before the application's own start: the process lifecycle, WorkManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppInitializerTest {
    @Test
    fun initializeAttachesTheProcessLifecycleAndSetsUpWorkManager() {
        val application: Application = RuntimeEnvironment.getApplication()

        AppInitializer.initialize(application)

        assertTrue(WorkManager.isInitialized())
        // getInstance must succeed for this application, not just report that WorkManager is
        // initialized.
        WorkManager.getInstance(application)
        // Reaching CREATED shows the process lifecycle was attached.
        assertTrue(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))
    }
}
