package app.telemetry

import java.util.Locale
import monitoring.GlobalTagEntry

class BuildTagsReporter(
    private val buildInformation: BuildInformation,
) {
    suspend fun collectTags() {
        GlobalTagEntry.get().addTag("full_version", buildInformation.fullVersion)
        // The default locale as a BCP 47 language tag such as en-US, read when this runs.
        GlobalTagEntry.get().addTag("locale", Locale.getDefault().toLanguageTag())
    }
}
