/*
 * Connection state: either disconnected, or connected with its transports and an internet flag.
 */
package com.main.mirobex.data.util

sealed class NetworkState {

    object Disconnected: NetworkState()

    data class Connected(
        val transports: List<NetworkTransport>,
        val hasInternet: Boolean,
    ): NetworkState()
}
