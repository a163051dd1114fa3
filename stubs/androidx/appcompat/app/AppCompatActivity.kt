// Stand-in for androidx.appcompat.app.AppCompatActivity (appcompat, an AAR): an Activity; the
// code reaches only the platform Activity's members through it.
package androidx.appcompat.app

import android.app.Activity

open class AppCompatActivity : Activity()
