/*
 * Sends one GraphQL mutation that registers an FCM token for a single live activity with a backend
 * at a caller-supplied endpoint. registerPushToken fills the mutation's variables from its
 * arguments and posts the query and variables as JSON with the caller's Authorization header. It
 * blocks on the response on the IO dispatcher. It returns nothing on success and throws on any
 * non-success HTTP status. Network failures and timeouts also surface as exceptions, which
 * LiveActivityTokenManager's retry loop catches.
 */
package liveactivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * GraphQL mutation for registering push tokens.
 */
object PushTokenApi {

    /**
     * One client shared by every call. Connect, read and write may each take up to 15 seconds, so
     * a stalled request fails at that limit instead of hanging.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Some facets are fixed in the text: client type ANDROID, token domain CONSUMER_APP and the
     * live activity flag true. All other values come from the variables object.
     */
    private val registerMutation = """
        mutation RegisterLiveActivityPushToken(
          ${'$'}deviceId: String!
          ${'$'}token: String!
          ${'$'}tokenType: String!
          ${'$'}tokenAuthority: TokenAuthorityType!
          ${'$'}nativeVersion: String!
          ${'$'}nativeBuild: String!
          ${'$'}clientVersion: String!
          ${'$'}clientBuild: String!
          ${'$'}activityId: String!
          ${'$'}applicationId: String!
          ${'$'}isPtsToken: Boolean!
        ) {
          registerPushToken(
            deviceId: ${'$'}deviceId
            clientType: ANDROID
            token: ${'$'}token
            tokenType: ${'$'}tokenType
            tokenAuthority: ${'$'}tokenAuthority
            facets: [
              { key: NATIVE_VERSION, value: { versionNumber: { buildNumber: ${'$'}nativeBuild, version: ${'$'}nativeVersion } } }
              { key: CLIENT_VERSION, value: { versionNumber: { buildNumber: ${'$'}clientBuild, version: ${'$'}clientVersion } } }
              { key: TOKEN_DOMAIN, value: { tokenDomain: { value: CONSUMER_APP } } }
              { key: DOMAIN_SPECIFIC_ID, value: { string: { value: ${'$'}activityId } } }
              { key: CLIENT_SIGNATURE, value: { string: { value: ${'$'}applicationId } } }
              { key: IS_PUSH_TO_START, value: { boolean: { value: ${'$'}isPtsToken } } }
              { key: IS_LIVE_ACTIVITY, value: { boolean: { value: true } } }
            ]
          ) {
            isSuccess
            errors
            registered { deviceId clientType token tokenType }
          }
        }
    """.trimIndent().replace("\${'\$'}", "\$")

    suspend fun registerPushToken(
        graphqlEndpoint: String,
        authenticationHeader: String,
        deviceId: String,
        token: String,
        activityKey: String,
        clientVersion: String,
        clientBuild: String,
        applicationId: String
    ) {
        withContext(Dispatchers.IO) {
            // Any package name other than the one compared here is treated as non-production and
            // registered under the dev token authority.
            val isStaging = applicationId != "com.main.mirobex"
            val tokenAuthority = if (isStaging) "CONSUMER_FCM_DEV" else "CONSUMER_FCM"
            // For example, applicationId "com.example.app" gives tokenType
            // "com.example.app.push-type.liveactivity".
            val tokenType = "$applicationId.push-type.liveactivity"

            val variables = JSONObject().apply {
                put("deviceId", deviceId)
                put("token", token)
                put("tokenType", tokenType)
                put("tokenAuthority", tokenAuthority)
                // Native version and build are always sent as "0"; only the client version fields
                // vary per call.
                put("nativeVersion", "0")
                put("nativeBuild", "0")
                put("clientVersion", clientVersion)
                put("clientBuild", clientBuild)
                put("activityId", activityKey)
                put("applicationId", applicationId)
                // Always false, so every token is registered with the push-to-start facet off.
                put("isPtsToken", false)
            }

            val body = JSONObject().apply {
                put("query", registerMutation)
                put("variables", variables)
            }.toString()

            val requestBody = body.toRequestBody("application/json".toMediaType())

            val request = Request.Builder()
                .url(graphqlEndpoint)
                .header("Authorization", authenticationHeader)
                .header("Content-Type", "application/json")
                .post(requestBody)
                .build()

            // use closes the response. Any 2xx status counts as success without reading the
            // GraphQL isSuccess or errors fields, so errors reported inside a 2xx body are not
            // raised.
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // The body is read only for the exception message, and a missing body gives an
                    // empty string.
                    val responseBody = response.body?.string() ?: ""
                    throw Exception("Live activity token registration failed with status ${response.code}: $responseBody")
                }
            }
        }
    }
}
