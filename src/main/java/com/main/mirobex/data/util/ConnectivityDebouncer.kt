package com.main.mirobex.data.util

/**
 * Held by [NetworkCapabilitiesLiveData]; the LiveData itself skips repeated equal states, so this
 * adds no behaviour of its own.
 */
class ConnectivityDebouncer
