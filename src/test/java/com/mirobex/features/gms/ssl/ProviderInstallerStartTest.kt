/*
 * Creates the manifest's application and polls Robolectric's ShadowLog for up to ten seconds,
 * sleeping 20 ms and idling the main looper each round. It waits for the
 * ProviderInstallerInitializer tag to log a GooglePlayServicesNotAvailableException. That entry
 * shows the start tried the security-provider update with no Play services installed, and did not
 * stop there.
 */
package com.mirobex.features.gms.ssl

import android.os.Looper
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The security-provider update as a start-up step of the manifest's application. */
@RunWith(RobolectricTestRunner::class)
class ProviderInstallerStartTest {
    @Test
    fun theStartTriesTheProviderUpdateAndGoesOnWithoutPlayServices() {
        // Getting the application creates it, which runs its start-up steps.
        RuntimeEnvironment.getApplication()
        val deadline = System.currentTimeMillis() + 10_000
        fun failures() = ShadowLog.getLogsForTag("ProviderInstallerInitializer").filter { it.throwable is GooglePlayServicesNotAvailableException }
        // The loop ends as soon as the failure is logged, or when the deadline passes.
        while (failures().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // Idling lets work posted back to the main thread run between sleeps.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(failures().isNotEmpty())
    }
}
