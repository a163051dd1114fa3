// Stand-in for AppsFlyer's SDK entry point (com.appsflyer.AppsFlyerLib, an AAR): the uninstall
// token given to AppsFlyer's servers is kept per application.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {
    @Volatile
    var uninstallToken: String? = null
        private set

    fun updateServerUninstallToken(context: Context, token: String?) {
        context.applicationContext
        // The token is only kept here; AppsFlyer's SDK sends it to AppsFlyer's servers.
        uninstallToken = token
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
