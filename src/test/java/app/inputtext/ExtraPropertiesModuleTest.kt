/*
 * Registers ExtraPropertiesModule with a host, adds a ReactEditText to that host to get a view
 * handle, and calls setExtraProperties with a JSON object that holds the handle plus the
 * properties under test. The input records which thread last called setFilters. setUp installs an
 * AllCaps filter and a length filter of 100 so the tests can see which filters survive. The static
 * registry is set before register and cleared after the host is destroyed.
 */
package app.inputtext

import android.app.Application
import android.os.Looper
import android.text.InputFilter
import com.facebook.react.views.textinput.ReactEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

/** InputTextExtraPropertiesModule called by name on a text input the host renders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExtraPropertiesModuleTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })
    private var filtersSetOn: Thread? = null
    private val input = object : ReactEditText(context) {
        // Records the calling thread so the test can check that filters are changed on the main
        // thread.
        override fun setFilters(filters: Array<InputFilter>) = super.setFilters(filters).also { filtersSetOn = Thread.currentThread() }
    }
    private val caps = InputFilter.AllCaps()

    @Before
    fun setUp() {
        RegistryProvider.registry = RegistryProvider.Registry { }
        host.register(ExtraPropertiesModule())
        input.filters = arrayOf(caps, InputFilter.LengthFilter(100))
    }

    @After
    fun tearDown() {
        host.destroy()
        RegistryProvider.registry = null
    }

    private fun set(props: String) =
        host.call("InputTextExtraPropertiesModule", "setExtraProperties", "[{\"inputTextHandle\":${host.addView(input)}$props}]")

    @Test
    fun maxLengthReplacesTheInputsLengthFilterInPlaceOnTheMainThread() {
        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), set(",\"maxLength\":5"))
        assertEquals(caps, input.filters[0])
        assertEquals(Looper.getMainLooper().thread, filtersSetOn)
        // The old LengthFilter(100) is replaced by one of 5 in the same position rather than added
        // beside it, and AllCaps stays first.
        assertEquals(listOf(5), input.filters.drop(1).map { (it as InputFilter.LengthFilter).max })
    }

    @Test
    fun bothLimitsCapABulkInsertAndNoLimitRemovesTheLengthFilters() {
        set(",\"maxLength\":4,\"maxLengthDuringBulkInsert\":10")
        input.setText("abcdefghijkl")
        // With both limits set, a twelve-character setText is cut to 10, the bulk-insert limit
        // rather than maxLength. AllCaps still upper-cases the result.
        assertEquals("ABCDEFGHIJ", input.text.toString())

        set(",\"maxLength\":null")
        // A null maxLength removes every length filter, including the bulk one, and keeps the
        // others.
        assertEquals(listOf<InputFilter>(caps), input.filters.toList())
    }
}
