// Stand-in for androidx.savedstate.SavedStateWriter (served only as an AAR): a value class over a
// Bundle that writes into it in place.
package androidx.savedstate

import android.os.Bundle

@JvmInline
value class SavedStateWriter(val source: Bundle)
