/*
 * toAdServicesRequest wraps each registration URI in its own WebSourceParams, keeping list order,
 * and passes inputEvent and both destinations to the builder unchanged, nulls included. An empty
 * registrationUris list is handed through as is, so the platform builder decides whether it is
 * accepted.
 */
package measurement

import android.adservices.measurement.WebSourceParams
import android.adservices.measurement.WebSourceRegistrationRequest
import android.net.Uri
import android.view.InputEvent

/**
 * A web attribution source seen on topOriginUri: each registration URI is asked for the source. A
 * null inputEvent registers an event (view) source, otherwise a navigation (click) source.
 */
class WebSourceRequest(
    val registrationUris: List<Uri>,
    val topOriginUri: Uri,
    val inputEvent: InputEvent? = null,
    val appDestination: Uri? = null,
    val webDestination: Uri? = null
) {
    internal fun toAdServicesRequest(): WebSourceRegistrationRequest =
        WebSourceRegistrationRequest.Builder(
            registrationUris.map { WebSourceParams.Builder(it).build() },
            topOriginUri
        )
            .setInputEvent(inputEvent)
            .setAppDestination(appDestination)
            .setWebDestination(webDestination)
            .build()
}
