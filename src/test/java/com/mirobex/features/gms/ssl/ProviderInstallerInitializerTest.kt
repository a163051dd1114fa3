/*
 * Checks the result and the logging of ProviderInstallerInitializer in three Play services states,
 * simulated through Robolectric's package manager: installed and enabled, missing, and installed
 * but disabled. setUp registers with AppLogger a LogEventSender whose EventRouter passes
 * DATADOG-destined events to a listener that appends them to the datadog list. Tests then read
 * what the initializer reported. initialize idles the main looper after each call, so work the
 * initializer posted there has run before anything is asserted.
 */
package com.mirobex.features.gms.ssl

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import app.logging.ExceptionLog
import app.logging.LogDestination
import app.logging.LogEvent
import app.logging.LogEventListener
import app.logging.LogEventSender
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import initialization.InitResult
import logging.AppLogger
import logging.events.EventRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProviderInstallerInitializerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Collects every event routed to the DATADOG destination, in order.
     */
    private val datadog = mutableListOf<LogEvent>()

    @Before
    fun setUp() {
        val router = EventRouter()
        router.addListenerForKeys(object : LogEventListener<LogEvent> {
            override val key = "datadog"

            override suspend fun handle(event: LogEvent) {
                datadog += event
            }
        }, LogDestination.DATADOG)
        AppLogger.register(LogEventSender(router))
    }

    private fun installPlayServices(enabled: Boolean) {
        // The package name is what marks this as Play services; enabled decides which failure the
        // initializer meets.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.google.android.gms"
                this.enabled = enabled
            }
        })
    }

    private fun initialize(): InitResult =
        ProviderInstallerInitializer().initialize(context).also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun installsQuietlyWhenPlayServicesIsThere() {
        // Installed and enabled, so no event may reach the list.
        installPlayServices(enabled = true)
        assertEquals(InitResult.SUCCESS, initialize())
        assertTrue(datadog.isEmpty())
    }

    @Test
    fun missingOrDisabledPlayServicesIsLoggedAndStartUpGoesOn() {
        // No package is installed yet, so this first call meets missing Play services and must
        // still return SUCCESS.
        assertEquals(InitResult.SUCCESS, initialize())
        // Installing the package disabled turns the second failure into the repairable kind.
        installPlayServices(enabled = false)
        assertEquals(InitResult.SUCCESS, initialize())

        // The cast fails the test if any logged event is not an ExceptionLog.
        val failures = datadog.map { (it as ExceptionLog).throwable }
        assertTrue(failures[0] is GooglePlayServicesNotAvailableException)
        assertTrue(failures[1] is GooglePlayServicesRepairableException)
        // Exactly two events: one per failed call and nothing else.
        assertEquals(2, failures.size)
    }
}
