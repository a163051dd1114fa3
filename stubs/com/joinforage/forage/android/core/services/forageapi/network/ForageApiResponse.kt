// Stand-in for com.joinforage.forage.android.core.services.forageapi.network.ForageApiResponse
// (Forage SDK, an AAR): Success, whose data is the response body (JSON), or Failure, whose error is
// Forage's error.
package com.joinforage.forage.android.core.services.forageapi.network

sealed class ForageApiResponse {
    class Success(val data: String) : ForageApiResponse()

    class Failure(val error: ForageError) : ForageApiResponse()
}
