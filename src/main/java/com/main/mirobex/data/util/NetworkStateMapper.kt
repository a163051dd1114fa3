/*
 * Reports transports in NetworkTransport's declaration order, whatever order the system keeps them
 * in: a VPN over Wi-Fi gives [WIFI, VPN]. Every result, even for null capabilities, is Connected;
 * this mapper never returns another NetworkState.
 */
package com.main.mirobex.data.util

import android.net.NetworkCapabilities

/**
 * Turns the capabilities of the active network into a [NetworkState.Connected]: the transports it
 * runs over and whether it offers internet access. Unknown capabilities give no transports and no
 * internet.
 */
class NetworkStateMapper {
    operator fun invoke(capabilities: NetworkCapabilities?): NetworkState {
        if (capabilities == null) {
            return NetworkState.Connected(transports = emptyList(), hasInternet = false)
        }
        return NetworkState.Connected(
            transports = NetworkTransport.entries.filter { capabilities.hasTransport(it.transport) },
            hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
        )
    }
}
