// Stand-in for the Forage SDK's JSON helper optStringOrNull (the SDK is an AAR): a field's string,
// or null when the object lacks the field or holds JSON null there.
package com.joinforage.forage.android.core.services

import org.json.JSONObject

fun optStringOrNull(json: JSONObject, name: String): String? =
    if (json.isNull(name)) null else json.optString(name)
