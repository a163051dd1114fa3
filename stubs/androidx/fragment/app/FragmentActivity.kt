// Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment, served only as an AAR):
// the payment clients need only what ComponentActivity gives.
package androidx.fragment.app

import androidx.activity.ComponentActivity

open class FragmentActivity : ComponentActivity()
