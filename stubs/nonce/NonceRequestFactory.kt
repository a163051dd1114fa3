// Stand-in for Expo's ReactActivityDelegateWrapper (under the name the app uses): wraps the app's
// activity delegate and hands every call on to it, so the wrapped delegate's launch options and
// loadApp are the ones used.
package nonce

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactInstanceManager
import reacthost.ReactNativeHost

class NonceRequestFactory(
    activity: ReactActivity,
    val isNewArchitectureEnabled: Boolean,
    private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, null) {
    override val mainComponentName: String?
        get() = delegate.mainComponentName

    override val reactNativeHost: ReactNativeHost
        get() = delegate.reactNativeHost

    override val reactInstanceManager: ReactInstanceManager
        get() = delegate.reactInstanceManager

    override fun getLaunchOptions(): Bundle? = delegate.getLaunchOptions()

    override fun loadApp(appKey: String?) = delegate.loadApp(appKey)

    /**
     * Only the wrapped delegate's onCreate runs here. Expo's ReactActivityDelegateWrapper also
     * calls the ReactActivityLifecycleListeners of its packages here and in onResume, onPause,
     * onDestroy and onNewIntent, but this stub never does.
     */
    override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)

    override fun onResume() = delegate.onResume()

    override fun onPause() = delegate.onPause()

    override fun onDestroy() = delegate.onDestroy()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        delegate.onActivityResult(requestCode, resultCode, data)

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = delegate.onKeyUp(keyCode, event)

    override fun onBackPressed(): Boolean = delegate.onBackPressed()

    override fun onNewIntent(intent: Intent?): Boolean = delegate.onNewIntent(intent)
}
