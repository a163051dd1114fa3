/*
 * toAdServicesRequest builds a WebSourceRegistrationRequest with a single WebSourceParams for
 * redirectUri and no input event, which the platform takes as an event source. Null destinations
 * are passed to the builder as they are.
 */
package measurement

import android.adservices.measurement.WebSourceParams
import android.adservices.measurement.WebSourceRegistrationRequest
import android.net.Uri

/**
 * A web source reached through a redirect: the redirect URI is registered as an event source seen
 * on topOriginUri, so it goes to the measurement API as a web source registration.
 */
class WebRedirectRequest(
    val redirectUri: Uri,
    val topOriginUri: Uri,
    val appDestination: Uri? = null,
    val webDestination: Uri? = null
) {
    internal fun toAdServicesRequest(): WebSourceRegistrationRequest =
        WebSourceRegistrationRequest.Builder(listOf(WebSourceParams.Builder(redirectUri).build()), topOriginUri)
            .setAppDestination(appDestination)
            .setWebDestination(webDestination)
            .build()
}
