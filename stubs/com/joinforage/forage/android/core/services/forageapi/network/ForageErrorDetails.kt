// Stand-in for the Forage SDK's ForageErrorDetails (EBT error 51, insufficient funds; an AAR): the
// balances at the time of the failure.
package com.joinforage.forage.android.core.services.forageapi.network

data class ForageErrorDetails(
    val snapBalance: String?,
    val cashBalance: String?,
)
