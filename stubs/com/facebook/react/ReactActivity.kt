// Stand-in for React Native's ReactActivity: an AppCompatActivity that hands its lifecycle, keys,
// intents and back presses to its ReactActivityDelegate. Back goes to JavaScript first (through an
// OnBackPressedCallback); invokeDefaultOnBackPressed is the platform's own back. The initial
// intent is handed to handleInitialIntent once the app is loaded. b0() is
// getReactInstanceManager.
package com.facebook.react

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

abstract class ReactActivity : AppCompatActivity() {
    private val delegate: ReactActivityDelegate by lazy { createReactActivityDelegate() }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!delegate.onBackPressed()) invokeDefaultOnBackPressed()
        }
    }

    open fun getMainComponentName(): String? = null

    protected open fun createReactActivityDelegate(): ReactActivityDelegate = ReactActivityDelegate(this, getMainComponentName())

    val reactActivityDelegate: ReactActivityDelegate
        get() = delegate

    /** getReactInstanceManager */
    fun b0(): ReactInstanceManager = delegate.reactInstanceManager

    open fun handleInitialIntent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        handleInitialIntent()
    }

    override fun onResume() {
        super.onResume()
        delegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        delegate.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate.onDestroy()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean =
        delegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event)

    override fun onNewIntent(intent: Intent) {
        if (!delegate.onNewIntent(intent)) super.onNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegate.onActivityResult(requestCode, resultCode, data)
    }

    /** The platform's back: the dispatcher with JavaScript's callback left out. */
    open fun invokeDefaultOnBackPressed() {
        backPressedCallback.isEnabled = false
        onBackPressedDispatcher.onBackPressed()
        backPressedCallback.isEnabled = true
    }
}
