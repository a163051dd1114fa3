// Stand-in for androidx.credentials.CustomCredential (Credential Manager): a credential of a type
// that a provider defines (such as a Google ID token).
package androidx.credentials

import android.os.Bundle

open class CustomCredential(type: String, data: Bundle) : Credential(type, data)
