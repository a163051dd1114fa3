// Stand-in for React Native's DevSupportManager: the developer menu and the bundler ("packager")
// status check. With developer support on, the packager is asked at http://HOST/status (HOST is the
// system property react.packager.host, default localhost:8081) and is running when it answers
// "packager-status:running"; with it off (a release build) there is no packager and no menu.
package com.facebook.react.devsupport.interfaces

import java.net.HttpURLConnection
import java.net.URL

open class DevSupportManager(val devSupportEnabled: Boolean) {
    fun interface PackagerStatusCallback {
        fun onPackagerStatusFetched(packagerIsRunning: Boolean)
    }

    /** How many times the developer menu was opened. */
    var devOptionsShown = 0
        private set

    open fun showDevOptionsDialog() {
        // Only counts in this stub; React Native shows the developer menu dialog.
        if (devSupportEnabled) devOptionsShown++
    }

    open fun isPackagerRunning(callback: PackagerStatusCallback) {
        if (!devSupportEnabled) {
            callback.onPackagerStatusFetched(false)
            return
        }
        Thread {
            val running = try {
                val host = System.getProperty("react.packager.host", "localhost:8081")
                val connection = URL("http://$host/status").openConnection() as HttpURLConnection
                connection.connectTimeout = 5_000
                connection.readTimeout = 5_000
                try {
                    connection.responseCode == 200 &&
                        connection.inputStream.bufferedReader().readText() == "packager-status:running"
                } finally {
                    connection.disconnect()
                }
            } catch (_: Exception) {
                false
            }
            callback.onPackagerStatusFetched(running)
        }.start()
    }
}
