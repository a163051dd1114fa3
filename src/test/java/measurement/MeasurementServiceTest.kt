/*
 * Checks how MeasurementService.create picks an implementation from the SDK extension versions,
 * and how SystemMeasurementService turns its suspending calls into MeasurementManager calls. A
 * RecordingManager stands in for the platform manager and is reached through a ContextWrapper that
 * returns it as the measurement system service. Each manager method records its name and argument,
 * then answers through the caller's executor and OutcomeReceiver; setting error makes every call
 * fail. Extension versions are written into SdkExtensions static fields by reflection and reset
 * after each test.
 */
package measurement

import android.adservices.measurement.DeletionRequest as AdServicesDeletionRequest
import android.adservices.measurement.MeasurementManager
import android.adservices.measurement.WebSourceRegistrationRequest
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.OutcomeReceiver
import android.os.ext.SdkExtensions
import android.view.InputEvent
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeasurementServiceTest {

    /** A measurement manager that records what it is sent and answers through the receiver. */
    private class RecordingManager(context: Context) : MeasurementManager(context) {
        /**
         * Entries are (method name, argument) pairs in call order; getMeasurementApiStatus records
         * null because it takes no request.
         */
        val calls = mutableListOf<Pair<String, Any?>>()
        /**
         * Returned by getMeasurementApiStatus; defaults to enabled.
         */
        var status = MEASUREMENT_API_STATE_ENABLED
        /**
         * When set, every callback gets onError with this exception and never a result.
         */
        var error: Exception? = null

        private fun <T> answer(callback: OutcomeReceiver<T, Exception>, result: T) {
            // error takes precedence: while it is non-null, onResult is never called.
            error?.let { callback.onError(it) } ?: callback.onResult(result)
        }

        override fun registerSource(uri: Uri, event: InputEvent?, executor: Executor?, callback: OutcomeReceiver<Any, Exception>?) {
            calls += "registerSource" to uri
            // The answer is delivered through the executor the service passed; the !! fails if the
            // service passes null for either argument.
            executor!!.execute { answer(callback!!, Any()) }
        }

        override fun registerTrigger(uri: Uri, executor: Executor?, callback: OutcomeReceiver<Any, Exception>?) {
            calls += "registerTrigger" to uri
            executor!!.execute { answer(callback!!, Any()) }
        }

        override fun registerWebSource(request: WebSourceRegistrationRequest, executor: Executor?, callback: OutcomeReceiver<Any, Exception>?) {
            calls += "registerWebSource" to request
            executor!!.execute { answer(callback!!, Any()) }
        }

        override fun deleteRegistrations(request: AdServicesDeletionRequest, executor: Executor, callback: OutcomeReceiver<Any, Exception>) {
            calls += "deleteRegistrations" to request
            executor.execute { answer(callback, Any()) }
        }

        override fun getMeasurementApiStatus(executor: Executor, callback: OutcomeReceiver<Int, Exception>) {
            calls += "getMeasurementApiStatus" to null
            executor.execute { answer(callback, status) }
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val manager = RecordingManager(app)

    /** A Context whose measurement system service is [manager]. */
    private val context = object : ContextWrapper(app) {
        // Both lookups are overridden because Context.getSystemService(Class) first resolves the
        // name through getSystemServiceName and then calls getSystemService(String) with it.
        override fun getSystemServiceName(serviceClass: Class<*>): String? =
            if (serviceClass == MeasurementManager::class.java) MeasurementManager.MEASUREMENT_SERVICE
            else super.getSystemServiceName(serviceClass)

        override fun getSystemService(name: String): Any? =
            if (name == MeasurementManager.MEASUREMENT_SERVICE) manager else super.getSystemService(name)
    }

    private fun setExtensionVersions(adServices: Int, s: Int) {
        ReflectionHelpers.setStaticField(SdkExtensions::class.java, "AD_SERVICES_EXTENSION_INT", adServices)
        ReflectionHelpers.setStaticField(SdkExtensions::class.java, "S_EXTENSION_INT", s)
    }

    @After
    fun resetVersions() = setExtensionVersions(0, 0)

    @Test
    fun registersSourcesAndTriggersThroughTheSystemManager() = runBlocking {
        // An AdServices extension of 5 is enough for create to return the system-backed service.
        setExtensionVersions(adServices = 5, s = 0)
        val service = MeasurementService.create(context)!!
        assertTrue(service is SystemMeasurementService)

        val source = Uri.parse("https://ads.example/source")
        val trigger = Uri.parse("https://ads.example/trigger")
        // The suspending call returns Unit only after the manager's callback resolves it on the
        // executor.
        assertEquals(Unit, service.registerSource(source, null))
        assertEquals(Unit, service.registerTrigger(trigger))
        assertEquals(MeasurementManager.MEASUREMENT_API_STATE_ENABLED, service.getMeasurementApiStatus())

        // The list shows both the call order and that each URI reached the manager unchanged.
        assertEquals(
            listOf("registerSource" to source, "registerTrigger" to trigger, "getMeasurementApiStatus" to null),
            manager.calls
        )
    }

    @Test
    fun webRequestsAndDeletionsReachTheManagerAsAdServicesRequests() = runBlocking {
        // Constructed directly instead of through create, so the extension versions play no part
        // here.
        val service = SystemMeasurementService(context)
        val top = Uri.parse("https://news.example")
        val redirect = Uri.parse("https://ads.example/redirect")
        // The request is converted into a WebSourceRegistrationRequest whose topOriginUri is top
        // and whose single source param has redirect as its registrationUri.
        service.registerWebRedirect(
            WebRedirectRequest(redirect, top, webDestination = Uri.parse("https://shop.example"))
        )
        // The deletion request is rebuilt as the platform DeletionRequest; its originUris are
        // checked below.
        service.deleteRegistrations(
            DeletionRequest(
                AdServicesDeletionRequest.DELETION_MODE_ALL,
                AdServicesDeletionRequest.MATCH_BEHAVIOR_DELETE,
                originUris = listOf(top)
            )
        )

        val (webCall, webRequest) = manager.calls[0]
        assertEquals("registerWebSource", webCall)
        webRequest as WebSourceRegistrationRequest
        assertEquals(top, webRequest.topOriginUri)
        assertEquals(listOf(redirect), webRequest.sourceParams.map { it.registrationUri })
        val (deleteCall, deleteRequest) = manager.calls[1]
        assertEquals("deleteRegistrations", deleteCall)
        assertEquals(listOf(top), (deleteRequest as AdServicesDeletionRequest).originUris)
    }

    @Test
    fun anErrorReportedByTheManagerIsThrown() = runBlocking {
        val failure = IllegalStateException("measurement disabled")
        // Set before the call, so the manager answers onError and registerTrigger throws that
        // exception, matched here by message.
        manager.error = failure
        try {
            SystemMeasurementService(context).registerTrigger(Uri.parse("https://ads.example/t"))
            fail("expected the manager's error")
        } catch (e: IllegalStateException) {
            assertEquals(failure.message, e.message)
        }
    }

    /**
     * With AdServices at 4, create falls back on the S extension: 9 gives
     * CompatMeasurementService, and 8 gives null.
     */
    @Test
    fun olderExtensionsGetTheCompatServiceOrNone() {
        setExtensionVersions(adServices = 4, s = 9)
        assertTrue(MeasurementService.create(app) is CompatMeasurementService)
        setExtensionVersions(adServices = 4, s = 8)
        assertNull(MeasurementService.create(app))
    }
}
