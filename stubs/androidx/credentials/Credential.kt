// Stand-in for androidx.credentials.Credential (Credential Manager): a credential of some type with
// its data.
package androidx.credentials

import android.os.Bundle

abstract class Credential(val type: String, val data: Bundle)
