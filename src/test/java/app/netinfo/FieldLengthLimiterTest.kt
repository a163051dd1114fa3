/*
 * Checks that FieldLengthLimiter cuts an HttpRequest's url, and the name taken from it, to 250
 * characters.
 */
package app.netinfo

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FieldLengthLimiterTest {
    @Test
    fun namesAndRequestUrlsAreCutTo250Characters() {
        // 19 characters of prefix plus 300, which gives 319, so 69 are cut.
        val url = "http://127.0.0.1:9/" + "a".repeat(300)
        val request = HttpRequest(url, JSONObject(), null)
        FieldLengthLimiter().truncateFields(request)
        assertEquals(url.take(250), request.url)
        assertEquals(url.take(250), request.name)
    }
}
