/*
 * Adds two global RUM attributes on the Datadog monitor: the build's full version, and the default
 * locale as a language tag such as "en-US".
 */
package app.telemetry

import java.util.Locale
import com.datadog.android.rum.GlobalRumMonitor

class BuildTagsReporter(
    private val buildInformation: BuildInformation,
) {
    suspend fun collectTags() {
        GlobalRumMonitor.get().addAttribute("full_version", buildInformation.fullVersion)
        GlobalRumMonitor.get().addAttribute("locale", Locale.getDefault().toLanguageTag())
    }
}
