/*
 * Publishes the current NetworkState as LiveData, but only while it has active observers. A
 * network callback caches the latest capabilities for each network, and a broadcast receiver
 * listens for connectivity and airplane-mode changes. Both sources call updateState, which
 * resolves the active network, maps its cached capabilities and posts the result. onActive
 * registers both listeners and onInactive removes them, so the cache is only refreshed while
 * someone observes.
 */
package com.main.mirobex.data.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.concurrent.ConcurrentHashMap

import androidx.lifecycle.LiveData

class NetworkCapabilitiesLiveData(
    private val context: Context,
    private val connectivityManager: ConnectivityManager,
): LiveData<NetworkState>() {

    private var lastNetwork: Network? = null
    // Written on the connectivity thread and read by the receiver on the main thread.
    private val capabilitiesByNetwork = ConcurrentHashMap<Network, NetworkCapabilities>()
    private val transportMapper = NetworkStateMapper()
    private val debouncer = ConnectivityDebouncer()
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // The cache is filled here so that updateState can look up whichever network is
            // currently active, not only the one that triggered this callback.
            capabilitiesByNetwork[network] = networkCapabilities
            updateState()
        }

        override fun onLost(network: Network) {
            // Dropping lost networks means a later lookup for one of them yields null instead of
            // stale capabilities.
            capabilitiesByNetwork.remove(network)
        }
    }

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateState()
        }
    }

    override fun onActive() {
        super.onActive()
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            networkCallback,
        )
        val intentFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
        }
        context.registerReceiver(connectivityReceiver, intentFilter)
    }

    override fun onInactive() {
        context.unregisterReceiver(connectivityReceiver)
        connectivityManager.unregisterNetworkCallback(networkCallback)
        super.onInactive()
    }

    /**
     * Example: when no network is active, the state is Disconnected. When the active network has
     * had no capability callback yet, for instance because the broadcast arrived first,
     * transportMapper receives null.
     */
    private fun updateState() {
        val network = connectivityManager.activeNetwork
        lastNetwork = network
        val state = if (network == null) {
            NetworkState.Disconnected
        } else {
            val capabilities = capabilitiesByNetwork[network]
            transportMapper(capabilities)
        }
        // The value field only reflects values already applied on the main thread, so a state that
        // was posted but not yet delivered can be posted again.
        if(value != state) {
            // network callbacks arrive off the main thread
            postValue(state)
        }
    }
}
