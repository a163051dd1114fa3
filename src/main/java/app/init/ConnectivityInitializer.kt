/*
 * Watches network capabilities for the whole process lifetime and logs each connectivity change as
 * a "connectivity" event. The live data is built in initialize and observed with
 * ProcessLifecycleOwner, so updates arrive while the process is at least started. Each
 * NetworkState is turned into string parameters by buildConnectivityParams.
 */
package app.init

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.main.mirobex.MiroBexApplication.ApplicationInitializer
import com.main.mirobex.data.util.NetworkCapabilitiesLiveData
import com.main.mirobex.data.util.NetworkState
import logging.AppLogger

class ConnectivityInitializer : ApplicationInitializer {

    /**
     * Kept as a field so the observed live data stays referenced by this initializer after
     * initialize returns.
     */
    private var networkCapabilitiesLiveData: NetworkCapabilitiesLiveData? = null

    override fun initialize(context: Context) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkCapabilitiesLiveData = NetworkCapabilitiesLiveData(context, connectivityManager)
        networkCapabilitiesLiveData?.observe(
            ProcessLifecycleOwner.get(),
            Observer { onConnectivityChanged(it) },
        )
    }

    private fun onConnectivityChanged(networkState: NetworkState) {
        AppLogger.log(
            "connectivity",
            "connection state changed",
            buildConnectivityParams(networkState),
        )
    }

    /**
     * A connected state with internet and a Wi-Fi transport gives event_type, connected=true,
     * internet=true and transport from joinToString, which uses ", " between several transports.
     * Any state other than Connected gives only event_type and connected=false.
     */
    fun buildConnectivityParams(networkState: NetworkState): MutableMap<String, String> {
        val params = mutableMapOf("event_type" to "network_reachability_changed")
        if (networkState is NetworkState.Connected) {
            params["connected"] = "true"
            params["internet"] = networkState.hasInternet.toString()
            params["transport"] = networkState.transports.joinToString()
            return params
        }
        params["connected"] = "false"
        return params
    }
}
