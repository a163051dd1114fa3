/*
 * Declaration order matters: NetworkStateMapper filters entries in this order, so it is also the
 * order of transports in every NetworkState.Connected.
 */
package com.main.mirobex.data.util

import android.net.NetworkCapabilities

/**
 * The transports a network can run over, each with the NetworkCapabilities transport it stands
 * for. The names are what the connectivity log reports.
 */
enum class NetworkTransport(val transport: Int) {
    WIFI(NetworkCapabilities.TRANSPORT_WIFI),
    CELLULAR(NetworkCapabilities.TRANSPORT_CELLULAR),
    ETHERNET(NetworkCapabilities.TRANSPORT_ETHERNET),
    BLUETOOTH(NetworkCapabilities.TRANSPORT_BLUETOOTH),
    VPN(NetworkCapabilities.TRANSPORT_VPN),
}
