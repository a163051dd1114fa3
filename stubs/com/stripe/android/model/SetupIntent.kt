// Stand-in for com.stripe.android.model.SetupIntent (Stripe SDK, an AAR): v2() is the minified
// isLiveMode.
package com.stripe.android.model

class SetupIntent internal constructor(val id: String?, private val isLiveMode: Boolean) {
    fun v2(): Boolean = isLiveMode
}
