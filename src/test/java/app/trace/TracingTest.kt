/*
 * Checks that a recording span opens an async trace section with the given cookie and closes it on
 * end. Attributes are appended to the section name only while Tracing.attributesEnabled is true.
 */
package app.trace

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTrace

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TracingTest {
    @Test
    fun recordingSpanWritesItsLabelAndEndsTheSection() {
        Tracing.attributesEnabled = true
        Tracing.newRecordingSpan(7, "load").addIntAttribute("rows", 3).addAttribute("cached", true).end()
        // attributesEnabled is global, so the second span, made with it off, keeps its bare name
        // despite its rows attribute.
        Tracing.attributesEnabled = false
        Tracing.newRecordingSpan(8, "plain").addIntAttribute("rows", 1).end()

        // No section is left open, so end closed both spans.
        assertTrue(ShadowTrace.getCurrentAsyncSections().isEmpty())
        assertEquals(
            setOf("load (rows: 3, cached: true)" to 7, "plain" to 8),
            ShadowTrace.getPreviousAsyncSections().map { it.sectionName to it.cookie }.toSet(),
        )
    }
}
