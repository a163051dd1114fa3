// Stand-in for com.joinforage.forage.android.core.services.forageapi.network.ForageError (Forage
// SDK, an AAR): a failure Forage reports, with its HTTP status, error code, message and, for EBT
// error 51, the balances.
package com.joinforage.forage.android.core.services.forageapi.network

data class ForageError(
    val httpStatusCode: Int,
    val code: String,
    val message: String,
    val details: ForageErrorDetails? = null,
)
