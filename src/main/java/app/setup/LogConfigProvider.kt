/*
 * Supplies fixed logging setup values: build information with a hard-coded version, one
 * EventRouter returned as the LogRepository on every call, and a new Basic-verbosity policy per
 * call.
 */
package app.setup

import app.logging.BuildInformation
import app.logging.LogPolicy
import app.logging.LoggingConfiguration
import app.logging.LogRepository
import logging.events.EventRouter

class LogConfigProvider {

    private val store = EventRouter()

    fun buildAppInfo(): BuildInformation {
        val buildVersionName = "12.13.0"
        // Keeps only the text before the first '-', so "12.13.0-rc" would give "12.13.0"; with no
        // '-' the whole string is kept.
        val versionNumbers = buildVersionName.takeWhile {character -> character != '-' }
        return BuildInformation(
            applicationId = "com.example.shopapp",
            versionName = versionNumbers,
            versionCode = 194683,
            flavor = "production",
        )
    }

    fun getTrackingStore(): LogRepository {
        return store
    }

    fun createLogPolicy(): LogPolicy = LogPolicySource()

    private class LogPolicySource : LogPolicy {
        override fun loggingConfiguration(): LoggingConfiguration {
            return LoggingConfiguration(LoggingConfiguration.LoggingVerbosity.Basic, false)
        }
    }
}
