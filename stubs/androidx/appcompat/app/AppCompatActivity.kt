// Stand-in for androidx.appcompat.app.AppCompatActivity (appcompat, an AAR): a FragmentActivity
// that applies AppCompatDelegate's default night mode to its own configuration when it is created
// and again whenever the default changes while it lives.
package androidx.appcompat.app

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

open class AppCompatActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.attach(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppCompatDelegate.detach(this)
    }
}
