// Stand-in for com.braintreepayments.api.Configuration (Braintree SDK, served only as an AAR): the
// merchant configuration. The SDK downloads it from the client token's configUrl; this stand-in
// reads the same keys ("merchantId", "environment", "paypalEnabled", "threeDSecureEnabled",
// "payWithVenmo": {"accessToken"}, "androidPay": {"enabled"}) from the decoded client token itself.
package com.braintreepayments.api

import java.util.Base64
import org.json.JSONObject

class Configuration private constructor(private val json: JSONObject) {
    internal val authorizationFingerprint: String = json.getString("authorizationFingerprint")
    /**
     * merchantId, environment and the Google Pay flag are internal here, so app code cannot read
     * them, while the SDK's Configuration has public getters for them.
     */
    internal val merchantId: String = json.optString("merchantId")
    internal val environment: String = json.optString("environment", "sandbox")
    internal val venmoAccessToken: String = json.optJSONObject("payWithVenmo")?.optString("accessToken").orEmpty()
    internal val isGooglePayEnabled: Boolean = json.optJSONObject("androidPay")?.optBoolean("enabled") ?: false

    val isPayPalEnabled: Boolean get() = json.optBoolean("paypalEnabled")

    val isThreeDSecureEnabled: Boolean get() = json.optBoolean("threeDSecureEnabled")

    val isVenmoEnabled: Boolean get() = venmoAccessToken.isNotEmpty()

    internal companion object {
        /** A token that is not base64 JSON with an authorizationFingerprint is refused. */
        fun fromClientToken(clientToken: String): Configuration {
            val json = try {
                JSONObject(String(Base64.getDecoder().decode(clientToken.trim())))
            } catch (e: Exception) {
                throw AuthorizationException("Authorization provided is invalid: $clientToken")
            }
            if (json.optString("authorizationFingerprint").isEmpty()) {
                throw AuthorizationException("Authorization provided is invalid: $clientToken")
            }
            return Configuration(json)
        }
    }
}
