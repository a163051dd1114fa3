/*
 * Sends GraphQL mutations that report pings and geofence entries to a server. Each public call
 * builds a query and variables and hands them to postQuery. postQuery posts them as JSON to the
 * base URL's graphql path with a token header and suspends until OkHttp's callback gives a
 * response, or null on a network failure. Callers run on the IO dispatcher, close the response
 * with use and log the outcome. The ping calls turn it into a Boolean, while the geofence call
 * returns Unit, or null when no response arrived.
 */
package app.geofence

import android.location.Location
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import json.JsonCodecProvider
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.AppLogger
import json.JsonCodec

class GeofencingApi(
    private val client: OkHttpClient,
    private val gqlEnvironment: FederatedUrlSource,
    private val jsonCodec: JsonCodec = JsonCodecProvider.get(),
    private val userAgent: String = "northwind"
) {
    suspend fun recordHttpPing(
        token: String,
        url: String
    ): Boolean {
        // Success reflects only the HTTP status; the errors and isSuccess fields in the body are
        // not read.
        return withContext(Dispatchers.IO) {
            val clientResponse = postQuery(
                query = """
                mutation recordHttpPing {
                  recordPing {
                    errors
                    isSuccess
                  }
                }""".trimIndent(),
                variables = emptyMap(),
                token = token,
                baseUrl = url
            )
            clientResponse?.use { response ->
                if (response.isSuccessful) {
                    AppLogger.info("GeofencingApi", "Successfully executed http ping")
                } else {
                    logFailure(response, "http")
                }
                return@withContext response.isSuccessful
            }
            // Reached only when postQuery returned null after a network failure.
            false
        }
    }

    suspend fun recordPing(
        token: String,
        location: Location?
    ): Boolean {
        // Without a location the plain ping is sent, and with one, its coordinates and accuracy go
        // along. Both take the base URL from gqlEnvironment at call time.
        val baseUrl = gqlEnvironment.baseUrl
        if (location == null) {
            return recordHttpPing(token, baseUrl)
        } else {
            return recordLocationPing(token, location, baseUrl)
        }
    }

    suspend fun recordLocationPing(
        token: String,
        location: Location,
        url: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            // The single location key matches the query's $location variable, and the nested map
            // becomes its JSON object.
            val variables = mapOf(
                "location" to mapOf(
                    "latitude" to location.latitude,
                    "longitude" to location.longitude,
                    "accuracy" to location.accuracy
                )
            )
            val clientResponse = postQuery(
                query = """
                mutation recordLocationPing(${'$'}location: LocationPing) {
                  recordLocationPing(location: ${'$'}location) {
                    errors
                    isSuccess
                  }
                }""".trimIndent(),
                variables = variables,
                token = token,
                baseUrl = url
            )
            clientResponse?.use { response ->
                if (response.isSuccessful) {
                    AppLogger.info("GeofencingApi", "Successfully executed location ping")
                } else {
                    logFailure(response, "location")
                }
                return@withContext response.isSuccessful
            }
            false
        }
    }

    /**
     * Unlike the ping calls this reports no outcome: the result is Unit once a response was
     * logged, or null when the request failed before one arrived.
     */
    suspend fun recordEnteredGeofence(token: String, geofenceId: String): Unit? {
        return withContext(Dispatchers.IO) {
            val baseUrl = gqlEnvironment.baseUrl
            val variables = mapOf("geofenceId" to geofenceId)
            val clientResponse = postQuery(
                query = """
            mutation enteredGeofence(${'$'}geofenceId: String!) {
              recordGeolocationEvent(geofenceId: ${'$'}geofenceId) {
                isSuccess
                errors
              }
            }""".trimIndent(),
                variables = variables,
                token = token,
                baseUrl = baseUrl
            )
            clientResponse?.use { response ->
                if (response.isSuccessful) {
                    AppLogger.info("GeofencingApi", "Successfully executed entered geofence")
                } else {
                    AppLogger.warn(
                        "GeofencingApi",
                        "Failed to execute entered geofence, ${response.message}"
                    )
                }
            }
        }
    }

    suspend fun postQuery(
        query: String,
        variables: Map<String, Any>,
        token: String,
        baseUrl: String,
    ): Response? {
        // suspendCoroutine bridges OkHttp's asynchronous enqueue: the coroutine waits until one of
        // the two callbacks resumes it.
        return suspendCoroutine { continuation ->
            val data = mapOf(
                "query" to query,
                "variables" to variables,
            )
            // The request body is a single JSON object holding the query text and the variables
            // map.
            val json = jsonCodec.toJson(data)
            val body = json!!.toRequestBody("application/json; charset=utf-8".toMediaType())
            val request: Request = Request.Builder()
                .header("authorization", authorizationHeader(token))
                .header("user-agent", userAgent)
                .post(body)
                .url("$baseUrl/graphql")
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    AppLogger.error("GeofencingApi", "Error sending", e)
                    // A network error resumes with null rather than throwing, so callers treat it
                    // as a failed call.
                    continuation.resume(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    // The response is handed over open, and the caller must close it; each caller
                    // here does so with use.
                    continuation.resume(response)
                }
            })
        }
    }

    private fun logFailure(response: Response, name: String) {
        try {
            // Reading the body consumes it and can throw IOException, which the catch below logs
            // with only the status message and code.
            val body: String? = response.body?.string()
            // A blank status message is left out: code 500 with body X logs "Failed to execute
            // http ping, 500, X".
            if (response.message.isBlank()) {
                AppLogger.warn(
                    "GeofencingApi",
                    "Failed to execute $name ping, ${response.code}, $body"
                )
            } else {
                AppLogger.warn(
                    "GeofencingApi",
                    "Failed to execute $name ping, ${response.message}, ${response.code}, $body"
                )
            }
        } catch (e: IOException) {
            AppLogger.error(
                "GeofencingApi",
                "Failed to execute $name ping, ${response.message}, ${response.code}",
                e
            )
        }
    }

    private fun authorizationHeader(token: String): String {
        // A token abc gives the header value "Token token=abc".
        return "Token token=$token"
    }
}
