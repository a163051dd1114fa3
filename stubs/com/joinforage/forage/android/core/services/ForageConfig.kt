// Stand-in for the Forage SDK's ForageConfig (an AAR): the merchant account and session token that
// an element's calls run under.
package com.joinforage.forage.android.core.services

data class ForageConfig(
    val merchantId: String,
    val sessionToken: String,
)
