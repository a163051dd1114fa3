// Stand-in for the Facebook SDK's entry point (com.facebook.FacebookSdk, minified c_2; j() is
// fullyInitialize): marks the SDK fully initialized, which lets it send its automatic events.
package com.facebook

object c_2 {
    @Volatile
    var isFullyInitialized: Boolean = false
        private set

    @JvmStatic
    fun j() {
        isFullyInitialized = true
    }
}
