// Stand-in for a payment SDK's minified JSON helper q90.optStringOrNull (the SDK is an AAR): a
// field's string, or null when the object lacks the field or holds JSON null there.
package q90

import org.json.JSONObject

fun optStringOrNull(json: JSONObject, name: String): String? =
    if (json.isNull(name)) null else json.optString(name)
