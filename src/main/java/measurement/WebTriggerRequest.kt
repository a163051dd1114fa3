/*
 * toAdServicesRequest wraps each registration URI in its own WebTriggerParams, in list order, and
 * passes destination to the platform builder unchanged.
 */
package measurement

import android.adservices.measurement.WebTriggerParams
import android.adservices.measurement.WebTriggerRegistrationRequest
import android.net.Uri

/**
 * A web attribution trigger (a conversion) on destination: each registration URI is asked for the
 * trigger.
 */
class WebTriggerRequest(
    val registrationUris: List<Uri>,
    val destination: Uri
) {
    internal fun toAdServicesRequest(): WebTriggerRegistrationRequest =
        WebTriggerRegistrationRequest.Builder(
            registrationUris.map { WebTriggerParams.Builder(it).build() },
            destination
        ).build()
}
