package app.googlesignin

import com.facebook.react.bridge.ReactApplicationContext

/** The React context the host created the module in: its current activity and application. */
internal val GoogleSignInModuleBase.reactApplicationContext: ReactApplicationContext
    get() = appContext.reactContext as ReactApplicationContext
