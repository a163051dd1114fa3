// Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment, served only as an AAR):
// a ComponentActivity with a FragmentManager whose fragments follow the activity's lifecycle;
// saving the instance state marks the manager's state as saved until the next start.
package androidx.fragment.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

open class FragmentActivity : ComponentActivity() {
    val supportFragmentManager: FragmentManager = FragmentManager(this)

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            val state = when (event) {
                // Fragments get their views at ON_CREATE here, whereas androidx only moves them to
                // created in onCreate and makes their views at the first start.
                Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_STOP -> Fragment.VIEW_CREATED
                Lifecycle.Event.ON_START, Lifecycle.Event.ON_PAUSE -> Fragment.STARTED
                Lifecycle.Event.ON_RESUME -> Fragment.RESUMED
                Lifecycle.Event.ON_DESTROY -> Fragment.INITIALIZING
                else -> return@LifecycleEventObserver
            }
            supportFragmentManager.dispatchState(state)
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        supportFragmentManager.isStateSaved = true
        super.onSaveInstanceState(outState)
    }
}
