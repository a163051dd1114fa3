/*
 * Serializable model holding three optional URLs read from snake_case JSON keys; any key that is
 * absent leaves its property null.
 */
package app.sessionmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class FinancialConnectionsSessionManifest(
    @SerialName("cancel_url") public val cancelUrl: String? = null,
    @SerialName("hosted_auth_url") public val hostedAuthUrl: String? = null,
    @SerialName("success_url") public val successUrl: String? = null
)
